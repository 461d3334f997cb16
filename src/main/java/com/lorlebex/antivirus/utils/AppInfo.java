package com.lorlebex.antivirus.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * An installed app as the older scan screens see it: package data, its permissions and the
 * engine's verdict (virus name, risks, risk level) and whether the user trusts it.
 */
public class AppInfo {
    private String packageName;
    private String appName;
    private String version;
    private String apkPath;
    private long size;
    private Drawable icon;
    private String[] permissions;
    private boolean systemApp;
    private String virusName;
    private String[] risks;
    private int riskScore;
    private boolean trusted;
    private String md5;

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }

    public AppInfo(PackageManager pm, PackageInfo pi) {
        this(pi.packageName);
        ApplicationInfo ai = pi.applicationInfo;
        version = pi.versionName;
        permissions = pi.requestedPermissions;
        if (ai != null) {
            appName = String.valueOf(ai.loadLabel(pm));
            icon = ai.loadIcon(pm);
            apkPath = ai.sourceDir;
            systemApp = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (apkPath != null) {
                size = new File(apkPath).length();
            }
        }
        if (appName == null) {
            appName = packageName;
        }
    }

    public String getPackageName() { return packageName; }
    public String getAppName() { return appName; }
    public String getDisplayName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getVersion() { return version; }
    public String getApkPath() { return apkPath; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public Drawable getIcon() { return icon; }
    public String[] getPermissions() { return permissions; }
    public void setPermissions(String[] permissions) { this.permissions = permissions; }
    public boolean isSystemApp() { return systemApp; }
    public String getVirusName() { return virusName; }
    public void setVirusName(String virusName) { this.virusName = virusName; }
    public String[] getRisks() { return risks; }
    public void setRisks(String[] risks) { this.risks = risks; }
    public int getRiskScore() { return riskScore; }
    public void setRiskScore(int riskScore) { this.riskScore = riskScore; }
    public boolean isTrusted() { return trusted; }
    public void setTrusted(boolean trusted) { this.trusted = trusted; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }

    /** A virus is a verdict with a name that is not adware. */
    public boolean isVirus() {
        return virusName != null && virusName.length() > 0 && !Utility.isAdwareName(virusName);
    }

    /** Only apps with risks, and no virus, can be trusted. */
    public boolean isTrustable() {
        return !isVirus() && risks != null && risks.length > 0;
    }

    public RiskLevel getRiskLevel() {
        if (isVirus() || Utility.isAdwareName(virusName)) {
            return RiskLevel.BAD;
        }
        return (risks != null && risks.length > 0 && !trusted) ? RiskLevel.RISKY : RiskLevel.GOOD;
    }

    @Override
    public String toString() {
        return packageName + " (" + appName + ") virus=" + virusName + " risks=" + riskScore;
    }
}
