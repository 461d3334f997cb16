package com.lorlebex.antivirus.utils;

/** What the last scan learnt of one package; AntivirusApp.scanCache holds one per package. */
public class ScanCacheEntry {
    public String permissions;
}
