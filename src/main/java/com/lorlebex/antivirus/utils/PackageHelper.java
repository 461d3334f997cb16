package com.lorlebex.antivirus.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorlebex.antivirus.AntivirusApp;

import java.util.List;

/**
 * Package queries of the older screens.
 */
public class PackageHelper {
    /** Installed packages with their requested permissions. */
    public static List<PackageInfo> getInstalledPackages() {
        return AntivirusApp.getAppContext().getPackageManager()
                .getInstalledPackages(PackageManager.GET_PERMISSIONS);
    }
}
