package com.lorlebex.antivirus.utils;

import android.content.pm.PackageInfo;

import com.lorlebex.antivirus.AntivirusApp;

/**
 * A deep-audit APK as stored: the file item plus its package and its upload to the analysis server.
 */
public class ApkInfo extends ApkItem {
    private String packageName;
    private float uploadProgress;
    private String scanResponse;
    private String serverResult;
    private boolean uploadPending;
    private UploadState uploadState;

    public ApkInfo(String path, String displayName, long lastModified, long size, String sizeText) {
        super(path, displayName, lastModified, size, sizeText);
    }

    /** The package name read from the archive; null when it does not parse. */
    public String getPackageName() {
        if (packageName == null) {
            PackageInfo pi = AntivirusApp.getAppContext().getPackageManager().getPackageArchiveInfo(getPath(), 0);
            packageName = pi == null ? null : pi.packageName;
        }
        return packageName;
    }

    public void setPackageName(String packageName) { this.packageName = packageName; }
    public float getUploadProgress() { return uploadProgress; }
    public void setUploadProgress(float uploadProgress) { this.uploadProgress = uploadProgress; }
    public void setScanResponse(String scanResponse) { this.scanResponse = scanResponse; }
    public String getServerResult() { return serverResult; }
    public void setServerResult(String serverResult) { this.serverResult = serverResult; }
    public void setUploadPending(boolean uploadPending) { this.uploadPending = uploadPending; }
    public void setUploadState(UploadState uploadState) { this.uploadState = uploadState; }

    /** The server already holds this APK when it answered the upload or the check for its MD5. */
    public boolean existsOnServer() {
        return serverResult != null;
    }

    /** Status code from the server: 1 analysis finished, else still submitted. */
    public void setStatus(int status) {
        setStatus(status == 1 ? ApkStatus.finish : ApkStatus.submit);
    }
}
