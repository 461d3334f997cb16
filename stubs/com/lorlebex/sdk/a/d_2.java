// Stands in for the obfuscated name of this product's own cloud-scan SDK builder (called as
// com.lorlebex.sdk.a.d_2 and com.lorlebex.sdk.cloudscan.g); it hands each setting on to the clear
// builder com.lorlebex.sdk.upload.CloudScanBuilder.
package com.lorlebex.sdk.a;

import android.content.Context;

import com.lorlebex.sdk.cloudscan.CloudScanClient;
import com.lorlebex.sdk.data.ServerRegion;
import com.lorlebex.sdk.upload.CloudScanBuilder;

public class d_2 {

    private final CloudScanBuilder builder = new CloudScanBuilder();

    public d_2 a(Context context) {
        builder.withContext(context);
        return this;
    }

    public d_2 a(ServerRegion region) {
        builder.withOption(region);
        return this;
    }

    public d_2 b(int connectionTimeout) {
        builder.withConnectionTimeout(connectionTimeout);
        return this;
    }

    public d_2 c(int socketTimeout) {
        builder.withSocketTimeout(socketTimeout);
        return this;
    }

    public d_2 a(String token) {
        builder.withToken(token);
        return this;
    }

    /** The device id; the callers that pass their caller name first pass the device id after it. */
    public d_2 b(String deviceId) {
        builder.withDeviceId(deviceId);
        return this;
    }

    /** The caller's signature: the scan request has no field for it. */
    public d_2 c(String callerSign) {
        return this;
    }

    public d_2 a(int verbose) {
        builder.withVerbose(verbose);
        return this;
    }

    public d_2 d(int manualUpload) {
        builder.withManualUpload(manualUpload);
        return this;
    }

    public CloudScanClient a() {
        return new CloudScanClient(builder.build());
    }
}
