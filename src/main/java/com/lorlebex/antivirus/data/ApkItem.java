/*
 * Builds an app entry from an APK file on storage. The constructor reads the archive's package
 * metadata through the system PackageManager, fills the inherited NewAppInfo fields from it, and
 * then resets the submission fields to a fresh state. setStatus ties status to score by zeroing
 * the score whenever the status becomes newbie.
 */
package com.lorlebex.antivirus.data;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;

import java.io.File;

public class ApkItem extends NewAppInfo {
    private float score;
    private SubmitStatus status;
    private String note;
    private long deadline;

    private int progress;
    private String tag;
    private boolean selected;
    private String hint;
    private String description;

    public ApkItem(String apkPath, String apkMd5) {
        // The base class gets empty strings here; the package name and the other fields are filled
        // from the archive below when it can be parsed.
        super("", "");

        setApkPath(apkPath);
        setMd5(apkMd5);

        PackageManager pm = AntivirusApp.getAppContext().getPackageManager();
        // This is null when the file cannot be parsed as an APK; then label, icon, package name
        // and version stay unset, and only path, hash, time and size are filled.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info != null && info.applicationInfo != null) {
            // Point the archive's application info at the file so icon and label can be loaded
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
            // A failed icon load is only logged, so the label, package and version are still
            // filled.
            try {
                setIcon(info.applicationInfo.loadIcon(pm));
            } catch (Exception e) {
                Log.d("AV", e.toString());
            }
            setAppLabel(info.applicationInfo.loadLabel(pm).toString());
            setChecked(false);
            setPackageName(info.packageName);
            setVersion(info.versionName);
        }

        // File.lastModified and File.length both return 0 when the file does not exist.
        setLastUpdate(new File(apkPath).lastModified());
        setSize(new File(apkPath).length());

        progress = 0;
        tag = "";
        selected = false;
        hint = "";
        setDescription("");
        setNote("");
        setDeadline(0L);
        setStatus(SubmitStatus.newbie);
        score = 0;
    }

    public void setStatus(SubmitStatus status) {
        this.status = status;
        if (this.status == SubmitStatus.newbie) {
            setScore(0.0F);
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
