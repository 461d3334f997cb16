package com.lorlebex.antivirus.ui.card;

/**
 * Card kinds. FeatureCard keys featureMap by these, and None has no entry there.
 */
public enum CardAbstract$CardType {
    None,
    Scan,
    Boost,
    Wifi,
    AppLock,
    AppManager,
    SDCardScan,
    JunkFileClean,
    BackupAndRestore,
    Settings;
}
