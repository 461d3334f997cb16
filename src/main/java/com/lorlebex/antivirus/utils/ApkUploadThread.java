package com.lorlebex.antivirus.utils;

import android.content.Context;

import java.io.File;

/**
 * Uploads one APK to the analysis server. On success the APK waits for its analysis (submit);
 * otherwise it stays in upload state for the next resume. Either way the state change is broadcast.
 */
public class ApkUploadThread extends Thread {
    final Context context;
    final ApkItem apk;
    final String deviceId;

    public ApkUploadThread(Context context, ApkItem apk, String deviceId) {
        this.context = context;
        this.apk = apk;
        this.deviceId = deviceId;
    }

    public ApkUploadThread(Context context, String deviceId, ApkItem apk) {
        this(context, apk, deviceId);
    }

    @Override
    public void run() {
        String response = PackageUtils.uploadFile(deviceId, new File(apk.getPath()), apk.getMd5());
        if (DeepAuditUploadService.parseUploadResponse(response)) {
            apk.setStatus(ApkStatus.submit);
            apk.setProgress(0.5f);
            if (apk instanceof ApkInfo) {
                ((ApkInfo) apk).setUploadProgress(1f);
            }
        }
        Utility.saveApkInfo(apk, true);
    }
}
