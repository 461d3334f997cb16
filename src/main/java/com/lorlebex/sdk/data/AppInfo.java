/*
 * Holds what is known about one Android app (package name, MD5, size, label, certificates,
 * permissions and a verdict state) as a plain bean. Instances sort by priority, highest first,
 * through compareTo. Equality and hashing use the package name alone, so two entries for one
 * package with different MD5s count as equal. toJson exports only the package name, MD5 and size.
 * The installer field also holds the virus name, so both accessor pairs read and write one value.
 */
package com.lorlebex.sdk.data;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model to represent an Android app.
 *
 */
public class AppInfo implements Serializable, Comparable {


    /**
     * The argument is cast to AppInfo, so comparing against any other type throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return this.compareRank((AppInfo) o);
    }

    private String packageName;

    private String md5;

    private String appLabel;

    private String version;

    private String installer;

    private String category;

    private String developer;

    private long size;

    private boolean trusted;


    /**
     * Every constructor sets this to -1, and compareRank uses it as the only sort key.
     */
    private int priority;

    private int versionCode;

    private String[] permissions;

    private String[] activities;


    /**
     * Returns the DataManager given to setManager; no constructor sets it, so it is null until
     * then.
     */
    public DataManager getManager() {
        return manager;
    }

    public void setManager(DataManager manager) {
        this.manager = manager;
    }

    private List<AppCertificate> certificates;

    private DataManager manager;

    private LegitState legitState;

    /**
     * Leaves the package name null, while the chained constructor sets the MD5 to an empty string.
     */
    public AppInfo() {
        this(null);
    }

    /**
     * creates an AppInfo and sets package name
     * 
     * @param packageName
     */
    public AppInfo(String packageName) {
        this(packageName, "");
    }

    /**
     * creates an AppInfo and sets package name and MD5
     * 
     * @param packageName
     * @param md5
     */
    public AppInfo(String packageName, String md5) {
        this.packageName = packageName;
        this.md5 = md5;
        // All constructors end here, so a new instance starts at priority -1 and sorts after any
        // entry with a non-negative priority.
        this.setPriority(-1);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getInstaller() {
        return installer;
    }

    public void setInstaller(String installer) {
        this.installer = installer;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public String[] getActivities() {
        return activities;
    }

    public void setActivities(String[] activities) {
        this.activities = activities;
    }

    public boolean isTrusted() {
        return trusted;
    }

    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    public List<AppCertificate> getCertificates() {
        return certificates;
    }

    public void setCertificates(List<AppCertificate> certificates) {
        this.certificates = certificates;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    /**
     * Returns the other priority minus this one: with this at 2 and another at 5 the result is 3,
     * which is positive, so this entry sorts after another. The identity check returns 0 without
     * reading either priority.
     */
    public int compareRank(AppInfo another) {
        if (this == another) {
            return 0;
        }
        else {
            // Higher priority should be ordered first in the sorted list.
            return another.priority - priority;
        }
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (this == other) {
            result = true;
        }
        else if (other instanceof AppInfo) {
            AppInfo that = (AppInfo) other;
            // Only package names are compared, with MD5, version and every other field ignored,
            // which matches hashCode.
            result = this.packageName.equals(that.packageName);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // A null package name hashes to 0.
        return packageName == null ? 0 : packageName.hashCode();
    }
    public JSONObject toJson(Context mContext) {
        JSONObject PackageInfoJsonObj = new JSONObject();
        try {
            // Android's JSONObject removes a key when put is given null, so a null package name or
            // MD5 leaves that key out of the result.
            PackageInfoJsonObj.put("packageName", packageName);
            PackageInfoJsonObj.put("MD5", md5);
            PackageInfoJsonObj.put("size", size);

            // Logs the whole object at verbose level under the tag "TL".
            Log.v("TL", "," + PackageInfoJsonObj.toString());
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the keys added so far are still
            // returned.
            e.printStackTrace();
        }

        return PackageInfoJsonObj;
    }



    public LegitState getLegitState() {
        return legitState;
    }

    public void setLegitState(LegitState legitState) {
        this.legitState = legitState;
    }

    /** The cloud reply keeps the virus name in installer (see ScanApiClient). */
    public String getVirusName() {
        return installer;
    }

    /**
     * Writes to installer, so getInstaller then returns the virus name.
     */
    public void setVirusName(String virusName) {
        this.installer = virusName;
    }

    // The package file and system flag a cloud scan sends (PackageUtils.toSdkAppInfos).
    private String apkPath;
    private boolean systemApp;

    public String getApkPath() { return apkPath; }
    public void setApkPath(String apkPath) { this.apkPath = apkPath; }
    /**
     * Stays false until setSystemApp is called.
     */
    public boolean isSystemApp() { return systemApp; }
    public void setSystemApp(boolean systemApp) { this.systemApp = systemApp; }
}
