package com.lorlebex.sdk.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.lorlebex.sdk.ConditionChecker;
import com.lorlebex.sdk.data.SettingsReader;
import com.lorlebex.sdk.upload.ApkUploader;
import com.lorlebex.sdk.upload.ByteHexEncoder;
import com.lorlebex.sdk.upload.CloudScanBuilder;
import com.lorlebex.sdk.upload.ScanApiClient;

import java.util.List;

/**
 * Handles one intent at a time on a worker thread. Each request tries a single upload of the
 * interest list and is dropped, not retried, when conditions are not met.
 */
public class ServiceApkUpload extends IntentService {

    ApkUploader uploader;

    public ServiceApkUpload() {
        super("ServiceApkUpload");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("TL", "Apk upload service onCreate");
        // The uploader is built once per service instance from stored settings. Timeouts default
        // to 3000 ms (connect) and 5000 ms (socket) when unset.
        uploader = new CloudScanBuilder()
                .withContext(this)
                .withRegion(SettingsReader.readRegion(this, 0))
                .withConnectionTimeout(SettingsReader.readInt(this, "client_connection_timeout", 3000))
                .withSocketTimeout(SettingsReader.readInt(this, "client_socket_timeout", 5000))
                .withToken(SettingsReader.readString(this, "client_token", ""))
                .withDeviceId(SettingsReader.readString(this, "client_device_id", ""))
                .withVerbose(SettingsReader.readInt(this, "client_verbose", 0))
                .withManualUpload(SettingsReader.readInt(this, "client_manual_upload", 0)).build();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Every exception is caught here, so a failed upload ends this request quietly instead of
        // stopping the service.
        try {
        // Both Wi-Fi and charging are required. If either is missing, this request is only logged
        // and discarded.
        if(ConditionChecker.isWifiConnected(this) && ConditionChecker.isCharging(this)) {

            List interests = ByteHexEncoder.getInterestList(this);
            Log.d("TL", "interest list size: " + interests.size());
            if(interests != null && interests.size()>0) {
                String result = uploader.upload(interests);
                Log.d("TL", "upload result: " + result);
                // The literal text "null" is treated like an empty reply, so it never reaches the
                // response handler.
                if(result !=null && !result.isEmpty() && !result.equals("null"))
                ScanApiClient.handleUploadResponse(this, result);
            }

        } else {
            Log.w("TL", "Upload cancel due to WIFI is disconnected or not charging.");
        }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
