package com.lorlebex.antivirus.utils;

import java.util.Comparator;

/**
 * Orders apps by their label, ignoring case.
 */
public class AppComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo a, AppInfo b) {
        return String.valueOf(a.getAppName()).compareToIgnoreCase(String.valueOf(b.getAppName()));
    }
}
