package com.lorlebex.antivirus.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.lorlebex.antivirus.data.NewAppInfo;

import org.apache.http.client.methods.HttpPost;

import java.io.File;
import java.util.List;

/**
 * The other name of the package helpers: the same helpers as PackageUtils (the fuller), which
 * this class inherits; the members below are the other spellings of them.
 */
public class SizeFormatter extends PackageUtils {

    public static String formatFileSize(File file) { return formatSize(file.length()); }
    public static String formatSizeText(long size) { return formatSizeTwoDecimals(size); }
    public static String formatSizeShort(long size) { return formatSizeCompact(size); }
    public static String format(long size) { return formatSize(size); }
    public static String getTopPackageName() { return getForegroundPackage(); }
    public static String getFileHash(File file) { return getFileMd5(file); }
    public static String requestAds(int num) { return fetchAds(num); }
    public static void logAdEvent(String type, String adId, String placement) { logEvent(type, adId, placement); }
    public static void trackAdEvent(String type, String adId, String placement) { logEvent(type, adId, placement); }
    public static String postRequest(HttpPost post) { return postWithDefaults(post); }
    public static String postIgnoredApps(List<? extends NewAppInfo> apps) { return postIgnoreList(new java.util.ArrayList<NewAppInfo>(apps)); }
    public static void removeFromInterestList(String md5) { removeInterest(md5); }
    public static boolean isApkFile(String path) { return isValidApk(path); }
    public static boolean isAppInstalled(String packageName) { return isPackageInstalled(packageName); }
    public static String getVersionForPackage(String packageName) { return getVersionName(packageName); }
    public static PackageInfo getPackageInfo(Context context, String packageName) { return getPackageInfo2(context, packageName); }
    public static NewAppInfo buildAppInfo(Context context, PackageInfo info) { return populateAppInfo(context, info); }
    public static String extractDomain(String url) { return extractHost(url); }
    public static List<com.lorlebex.sdk.data.AppInfo> toScanList(List<com.lorlebex.sdk.data.AppInfo> apps) { return toSdkAppInfos(apps); }

    /** Gen-A app list: each app's size is the length of its APK file. */
    public static void computeSizes(List<AppInfo> appInfoList) {
        for (AppInfo info : appInfoList) {
            if (info.getApkPath() != null) {
                info.setSize(new File(info.getApkPath()).length());
            }
        }
    }
}
