package com.lorlebex.antivirus.data;

/**
 * Risk(RiskType, String) starts every risk ALIVE; setState moves it.
 */
public enum  Risk$RiskState {
    ALIVE,
    RESOLVED,
    IGNORED
}
