package com.lorlebex.antivirus.utils;

/** Which items an APK list shows. */
public enum AppFilterMode {
    ALL
}
