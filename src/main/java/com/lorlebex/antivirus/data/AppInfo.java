package com.lorlebex.antivirus.data;

/**
 * The B1 name of the app record NewAppInfo (B2, the fuller). B1 code builds it from the display
 * name and package name (and md5).
 */
public class AppInfo extends NewAppInfo {

    public AppInfo(String displayName, String packageName) {
        super("", packageName);
        setAppLabel(displayName);
    }

    public AppInfo(String displayName, String packageName, String md5) {
        this(displayName, packageName);
        setMd5(md5);
    }

    public String getDisplayName() { return getAppLabel(); }
    public String getFilePath() { return getApkPath(); }
    public String getLocalVirusName() { return getVirusName(); }
    public boolean isLocked() { return isChecked(); }
    public void setLocked(boolean locked) { setChecked(locked); }
    public boolean isPaymentTrusted() { return isHidden(); }
    public void setPaymentTrusted(boolean trusted) { setHidden(trusted); }
    public boolean isLocalScanned() { return isWhitelisted(); }
    public void setLocalScanned(boolean scanned) { setWhitelisted(scanned); }
    public void setAppTypeCode(int type) { setAppType(type); }
    public void setSystemFlag(boolean system) { setSystemApp(system); }
}
