package com.lorlebex.antivirus.utils;

import android.net.wifi.WifiConfiguration;

import java.util.Comparator;

final class WifiPriorityComparator implements Comparator {
    @Override
    public int compare(Object obj, Object obj2) {
        return comparePriority((WifiConfiguration)obj, (WifiConfiguration)obj2);
    }

    public int comparePriority(WifiConfiguration left, WifiConfiguration right) {
        // Ascending order: with priorities 5 and 2 this returns 3, so the network with priority 2
        // sorts first.
        return left.priority - right.priority;
    }
}
