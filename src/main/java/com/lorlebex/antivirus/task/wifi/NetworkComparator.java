/*
 * Sorts AppRisk entries alphabetically by label, using package name to break ties; the raw compare
 * casts both arguments to AppRisk.
 */
package com.lorlebex.antivirus.task.wifi;

import com.lorlebex.antivirus.data.AppRisk;

import java.util.Comparator;

class NetworkComparator implements Comparator {

    final WifiScanReceiver receiver;

    @Override
    public int compare(Object o1, Object o2) {
        return compareNetworks((AppRisk) o1, (AppRisk) o2);
    }

    NetworkComparator(WifiScanReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    public int compareNetworks(AppRisk n1, AppRisk n2) {
        // Example: labels "Mail" and "Mail" compare 0, so packages "a.x" and "b.y" decide, giving
        // a negative result.
        int comparison = n1.getLabel().compareTo(n2.getLabel());
        if (comparison == 0) {
            return n1.getPackageName().compareTo(n2.getPackageName());
        } else {
            return comparison;
        }
    }

}
