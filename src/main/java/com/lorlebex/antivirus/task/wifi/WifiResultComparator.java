package com.lorlebex.antivirus.task.wifi;

import com.lorlebex.antivirus.data.ScanEntry;

import java.util.Comparator;

/**
 * Orders scan entries by SSID, then by BSSID. This places duplicate names next to each other,
 * lowest BSSID first. Null names throw.
 */
class WifiResultComparator implements Comparator {
    final WifiScanReceiver receiver;

    WifiResultComparator(WifiScanReceiver scanReceiver) {
        receiver = scanReceiver;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareEntries((ScanEntry) first, (ScanEntry) second);
    }

    public int compareEntries(ScanEntry object1, ScanEntry object2) {
        int i = object1.getPackageName().compareTo(object2.getPackageName());
        if (i == 0) {
            return object1.getName().compareTo(object2.getName());
        }
        return i;
    }
}
