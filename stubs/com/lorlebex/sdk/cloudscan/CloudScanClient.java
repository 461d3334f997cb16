// Stands in for the cloud-scan client of this product's own SDK (its obfuscated build named it
// com.lorlebex.sdk.upload.b_2); it hands the scan on to the clear client com.lorlebex.sdk.upload.ApkUploader.
package com.lorlebex.sdk.cloudscan;

import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.upload.ApkUploader;

import java.util.List;

public class CloudScanClient {

    private final ApkUploader uploader;

    public CloudScanClient(ApkUploader uploader) {
        this.uploader = uploader;
    }

    /** Scans the apps in the cloud; the verdicts are read with CloudScanResponse.getResults(). */
    public CloudScanResponse scan(List<AppInfo> apps) {
        return new CloudScanResponse(uploader.scan(apps));
    }

    /** The two flags the callers pass (always false) change nothing in the request. */
    public CloudScanResponse scan(List<AppInfo> apps, boolean flag1, boolean flag2) {
        return scan(apps);
    }
}
