// Stands in for the cloud-scan client builder of this product's own SDK (its obfuscated builds
// named it com.lorlebex.sdk.a.d_2, com.lorlebex.sdk.upload.d_2 and com.lorlebex.sdk.cloudscan.g);
// it hands each setting on to the clear builder com.lorlebex.sdk.upload.CloudScanBuilder.
package com.lorlebex.sdk.cloudscan;

import android.content.Context;

import com.lorlebex.sdk.data.ServerRegion;
import com.lorlebex.sdk.upload.CloudScanBuilder;

public class CloudScanClientBuilder {

    private final CloudScanBuilder builder = new CloudScanBuilder();

    public CloudScanClientBuilder withContext(Context context) {
        builder.withContext(context);
        return this;
    }

    public CloudScanClientBuilder withRegion(ServerRegion region) {
        builder.withRegion(region);
        return this;
    }

    public CloudScanClientBuilder withConnectionTimeout(int connectionTimeout) {
        builder.withConnectionTimeout(connectionTimeout);
        return this;
    }

    public CloudScanClientBuilder withSocketTimeout(int socketTimeout) {
        builder.withSocketTimeout(socketTimeout);
        return this;
    }

    public CloudScanClientBuilder withToken(String token) {
        builder.withToken(token);
        return this;
    }

    /** The device id; the callers that pass their caller name first pass the device id after it. */
    public CloudScanClientBuilder withDeviceId(String deviceId) {
        builder.withDeviceId(deviceId);
        return this;
    }

    /** The caller's signature: the scan request has no field for it. */
    public CloudScanClientBuilder withCallerSign(String callerSign) {
        return this;
    }

    public CloudScanClientBuilder withVerbose(int verbose) {
        builder.withVerbose(verbose);
        return this;
    }

    public CloudScanClientBuilder withManualUpload(int manualUpload) {
        builder.withManualUpload(manualUpload);
        return this;
    }

    public CloudScanClient build() {
        return new CloudScanClient(builder.build());
    }
}
