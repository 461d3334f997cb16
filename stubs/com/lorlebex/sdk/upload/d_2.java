// Stands in for the obfuscated name of this product's own cloud-scan SDK builder as the
// task/cloudscan code calls it (com.lorlebex.sdk.upload.d_2): the same settings as
// com.lorlebex.sdk.a.d_2, handed on to the clear builder CloudScanBuilder; a() gives the client b_2.
package com.lorlebex.sdk.upload;

import android.content.Context;

import com.lorlebex.sdk.data.ServerRegion;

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

    public d_2 b(String deviceId) {
        builder.withDeviceId(deviceId);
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

    public b_2 a() {
        return new b_2(builder.build());
    }
}
