package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.data.Risk;

import java.util.Comparator;

/**
 * Orders risks so resolved ones sort last.
 */
class RiskResolvedComparator implements Comparator<Risk> {
    private final RiskFragment fragment;

    RiskResolvedComparator(RiskFragment riskFragment) {
        fragment = riskFragment;
    }

    @Override
    public int compare(Risk risk, Risk compare) {
        return compareRisks(risk, compare);
    }

    // resolved risks are sorted after the others
    public int compareRisks(Risk obj1, Risk obj2) {
        // Only resolved versus unresolved is ordered; all else compares equal, so a stable sort
        // turns [R, A, R, B] into [A, B, R, R].
        if (obj1.getState() == Risk.RiskState.RESOLVED && obj2.getState() == Risk.RiskState.RESOLVED) {
            return 0;
        } else if (obj1.getState() == Risk.RiskState.RESOLVED) {
            return 1;
        } else if (obj2.getState() == Risk.RiskState.RESOLVED) {
            return -1;
        }
        return 0;
    }
}
