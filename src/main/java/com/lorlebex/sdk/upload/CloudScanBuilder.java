package com.lorlebex.sdk.upload;

import android.content.Context;

import com.lorlebex.sdk.data.ServerRegion;

/**
 * Builds the cloud-scan client from its settings.
 */
public class CloudScanBuilder {

    private Context context;
    private ServerRegion region = ServerRegion.INTL;
    private int connectionTimeout = 3000;
    private int socketTimeout = 5000;
    private String token = "";
    private String deviceId = "";
    private int verbose;
    private int manualUpload;

    public CloudScanBuilder withContext(Context context) {
        this.context = context;
        return this;
    }

    public CloudScanBuilder withRegion(ServerRegion region) {
        this.region = region;
        return this;
    }

    public CloudScanBuilder withConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
        return this;
    }

    public CloudScanBuilder withSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }

    public CloudScanBuilder withToken(String token) {
        this.token = token;
        return this;
    }

    public CloudScanBuilder withDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public CloudScanBuilder withVerbose(int verbose) {
        this.verbose = verbose;
        return this;
    }

    public CloudScanBuilder withManualUpload(int manualUpload) {
        this.manualUpload = manualUpload;
        return this;
    }

    public ApkUploader build() {
        // Both regions are served from the one base URL setting; verbose and manual upload change
        // nothing in what is sent (uploads always wait for ServiceApkUpload).
        return new ApkUploader(context, new ScanApiClient(connectionTimeout, socketTimeout), token, deviceId);
    }
}
