// Stands in for a cloud-scan answer of this product's own SDK (its obfuscated build named it
// com.lorlebex.sdk.cloudscan.m): the verdicts com.lorlebex.sdk.upload.ApkUploader.scan returned.
package com.lorlebex.sdk.cloudscan;

import com.lorlebex.sdk.data.AppInfo;

import java.util.List;

public class CloudScanResponse {

    private final List<AppInfo> results;

    public CloudScanResponse(List<AppInfo> results) {
        this.results = results;
    }

    /** The verdicts; null when the service gave no answer. */
    public List<AppInfo> getResults() {
        return results;
    }
}
