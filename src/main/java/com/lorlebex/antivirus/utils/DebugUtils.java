package com.lorlebex.antivirus.utils;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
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
        AntivirusApp.getDataStore().deleteRisk(RiskType.DebugMode);
        AntivirusApp.getDataStore().deleteRisk(RiskType.UnknownSource);
    }

    /** Puts a home-screen shortcut to the payment-security page (ActivityShortCut) on the launcher. */
    public static void installShortcut(Context context) {
        Intent target = new Intent(context, com.lorlebex.antivirus.ui.screen.shortcut.ActivityShortCut.class);
        target.setAction(Intent.ACTION_MAIN);
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.shortcut_page_title_cs));
        install.putExtra("duplicate", false);
        context.sendBroadcast(install);
    }

    /** The device's Google account, offered as the login e-mail; "" when there is none. */
    public static String getDefaultEmail() {
        return AntivirusUtils.getGoogleAccountName(AntivirusApp.getAppContext());
    }
}
