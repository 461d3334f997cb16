package com.lorlebex.antivirus.ui.screen;

import java.util.Comparator;

import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.data.ThreatStatus;

class ResolvedFirstComparator implements Comparator {
    final RiskFragment owner;
    ResolvedFirstComparator(RiskFragment f) { this.owner = f; }

    /**
     * Both arguments are cast to ThreatEntry; other element types throw ClassCastException.
     */
    public int compare(Object o1, Object o2) {
        return compareResolution((ThreatEntry) o1, (ThreatEntry) o2);
    }

    // Resolved entries sort after unresolved ones
    public int compareResolution(ThreatEntry first, ThreatEntry second) {
        // Two resolved or two unresolved entries compare equal, so a stable sort keeps their
        // existing order.
        if (first.getStatus() == ThreatStatus.RESOLVED
                && second.getStatus() == ThreatStatus.RESOLVED) {
            return 0;
        } else if (first.getStatus() == ThreatStatus.RESOLVED) {
            return 1;
        } else if (second.getStatus() == ThreatStatus.RESOLVED) {
            return -1;
        } else {
            return 0;
        }
    }
}
