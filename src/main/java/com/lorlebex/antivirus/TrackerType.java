package com.lorlebex.antivirus;

/** The B1 name of AntivirusApp.TrackerName: which analytics tracker a hit goes to. */
public enum TrackerType {
    APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
}
