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
}
