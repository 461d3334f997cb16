// Stands in for the obfuscated name of this product's own cloud-scan client as the task/cloudscan
// code calls it (com.lorlebex.sdk.upload.b_2): the same client as
// com.lorlebex.sdk.cloudscan.CloudScanClient, handing the scan on to ApkUploader.
package com.lorlebex.sdk.upload;

import com.lorlebex.sdk.cloudscan.CloudScanClient;

public class b_2 extends CloudScanClient {

    public b_2(ApkUploader uploader) {
        super(uploader);
    }
}
