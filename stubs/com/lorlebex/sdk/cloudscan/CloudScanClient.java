// Stands in for the cloud-scan client of this product's own SDK as the obfuscated build names it;
// it hands the scan on to the clear client com.lorlebex.sdk.upload.ApkUploader.
package com.lorlebex.sdk.cloudscan;

import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.upload.ApkUploader;

import java.util.List;

public class CloudScanClient {

    private final ApkUploader uploader;

    public CloudScanClient(ApkUploader uploader) {
        this.uploader = uploader;
    }

    /** Scans the apps in the cloud; the verdicts are read with m.a(). */
    public m a(List<AppInfo> apps) {
        return new m(uploader.scan(apps));
    }

    /** The two flags the callers pass (always false) change nothing in the request. */
    public m a(List<AppInfo> apps, boolean flag1, boolean flag2) {
        return a(apps);
    }
}
