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
    public int compare(Risk first, Risk second) {
        return compareRisks(first, second);
    }

    // resolved risks are sorted after the others
    public int compareRisks(Risk first, Risk second) {
        // Only resolved versus unresolved is ordered; all else compares equal, so a stable sort
        // turns [R, A, R, B] into [A, B, R, R].
        if (first.getState() == Risk.RiskState.RESOLVED && second.getState() == Risk.RiskState.RESOLVED) {
            return 0;
        } else if (first.getState() == Risk.RiskState.RESOLVED) {
            return 1;
        } else if (second.getState() == Risk.RiskState.RESOLVED) {
            return -1;
        }
        return 0;
    }
}
