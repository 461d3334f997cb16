package com.lorlebex.antivirus.utils;

/**
 * Verdict of an installed app in the older scan screens.
 */
public enum RiskLevel {
    GOOD, RISKY, BAD
}
