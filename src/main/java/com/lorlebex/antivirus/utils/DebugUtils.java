package com.lorlebex.antivirus.utils;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.RiskType;

/**
 * Helpers of the debug-mode and login screens.
 */
public class DebugUtils {

    /**
     * Drops the warnings that the debug-mode screen resolves: USB debugging and unknown sources
     * (both cards open that screen).
     */
    public static void clearDebugWarning() {
        AntivirusApp.getDataStore().removeRisk(RiskType.DebugMode);
        AntivirusApp.getDataStore().removeRisk(RiskType.UnknownSource);
    }

    /** The device's Google account, offered as the login e-mail; "" when there is none. */
    public static String getDefaultEmail() {
        return AntivirusUtils.getGoogleAccountName(AntivirusApp.getAppContext());
    }
}
