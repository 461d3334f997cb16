/*
 * Orders WifiConfiguration objects by ascending priority.
 */
package com.lorlebex.antivirus.utils;

import android.net.wifi.WifiConfiguration;

import java.util.Comparator;

final class WifiConfigPriorityComparator implements Comparator {
    WifiConfigPriorityComparator() {
    }

    /**
     * Because this is a raw Comparator, both arguments are cast, and any other type throws
     * ClassCastException.
     */
    @Override
    public int compare(Object obj, Object obj2) {
        return comparePriority((WifiConfiguration) obj, (WifiConfiguration) obj2);
    }

    /**
     * A negative result puts the lower priority first; for example, priorities 3 and 5 give -2.
     */
    public int comparePriority(WifiConfiguration wifiConfiguration, WifiConfiguration wifiConfiguration2) {
        return wifiConfiguration.priority - wifiConfiguration2.priority;
    }
}
