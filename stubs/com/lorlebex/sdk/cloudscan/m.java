// Stands in for the obfuscated name of a cloud-scan answer of this product's own SDK: the verdicts
// com.lorlebex.sdk.upload.ApkUploader.scan returned.
package com.lorlebex.sdk.cloudscan;

import com.lorlebex.sdk.data.AppInfo;

import java.util.List;

public class m {

    private final List<AppInfo> results;

    public m(List<AppInfo> results) {
        this.results = results;
    }

    /** The verdicts; null when the service gave no answer. */
    public List<AppInfo> a() {
        return results;
    }
}
