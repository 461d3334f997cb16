/*
 * Handles the action button of a FeatureCard. It records in preferences that the feature was used,
 * sends a tracking event named after the risk screen and the target screen, then opens
 * ActivityLevel2 on the screen that matches the card type. The target screen is chosen by passing
 * the AVFragment ordinal in the "pref_key_current_fragment_index" extra. The card's type,
 * featureMap and context drive every step, and each step reads the same type value.
 */
package com.lorlebex.antivirus.ui.card;

import static com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment.AppBackupManagerScreen;
import static com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment.AppLockFirstTimeScreen;
import static com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment.AppLockSetPinCode;
import static com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment.AppLockVerifyPatternScreen;
import static com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment.AppLockVerifyPinCodeScreen;
import static com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment.BackupScreen;
import static com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment.JunkScreen;
import static com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment.NotificationSettingScreen;
import static com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment.ResidualScreen;
import static com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment.RiskScreen;
import static com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment.SDScanScreen;
import static com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment.ScanScreen;
import static com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment.WIFIScreen;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.ui.card.CardAbstract.CardType;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

class CardButtonClickListener implements View.OnClickListener {

    /**
     * The card that owns the button. Its context must be an ActivityMain, because the context is
     * cast to that class for tracking.
     */
    final FeatureCard controller;

    CardButtonClickListener(FeatureCard controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // featureMap must have an entry for the card type. The first entry of that array is a
        // preference key, which is set to true on every click.
        AppDataHelper.putBooleanPref(controller.featureMap.get(controller.type)[0], true);

        // Each later line overrides the value only when its type matches, so at most one name
        // applies. Example: Wifi yields WIFIScreen.gaScreenName. Any other type leaves an empty
        // string.
        String aScreenName = (controller.type == CardType.Scan) ? ScanScreen.gaScreenName : "";
        aScreenName = (controller.type == CardType.Boost) ? JunkScreen.gaScreenName : aScreenName;
        aScreenName = (controller.type == CardType.Wifi) ? WIFIScreen.gaScreenName : aScreenName;
        aScreenName = (controller.type == CardType.AppManager) ? AppBackupManagerScreen.gaScreenName : aScreenName;
        aScreenName = (controller.type == CardType.SDCardScan) ? SDScanScreen.gaScreenName : aScreenName;
        aScreenName = (controller.type == CardType.JunkFileClean) ? ResidualScreen.gaScreenName : aScreenName;
        aScreenName = (controller.type == CardType.BackupAndRestore) ? BackupScreen.gaScreenName : aScreenName;
        aScreenName = (controller.type == CardType.Settings) ? NotificationSettingScreen.gaScreenName : aScreenName;
        aScreenName = (controller.type == CardType.AppLock) ? AppLockSetPinCode.gaScreenName : aScreenName;

        // For Boost this gives "/" plus the risk screen name plus "/" plus the junk screen name.
        // With an empty name the event ends in a bare slash.
        final String eventName = "/" + RiskScreen.gaScreenName + "/" + aScreenName;
        Log.d("AV", "buttonEvent = " + eventName);

        ((ActivityMain) controller.context).trackButtonClick(eventName);

        // Any type without a case here gets only the preference write and the tracking event.
        switch (controller.type) {
            case Scan:
                // Turns deep scan on and deletes the stored CloudScanTask and AVLScanTask records
                // before the scan screen opens. Scan is the only case that does not set
                // FLAG_ACTIVITY_CLEAR_TOP.
                AppDataHelper.setDeepScanEnabled(true);
                AntivirusApp.getDataStore().deleteTask("CloudScanTask");
                AntivirusApp.getDataStore().deleteTask("AVLScanTask");

                Intent scanIntent = new Intent(controller.context, ActivityLevel2.class);
                scanIntent.putExtra("pref_key_current_fragment_index", ScanScreen.ordinal());
                if (scanIntent != null) controller.context.startActivity(scanIntent);

                break;
            case Boost:
                Intent boostIntent = new Intent(controller.context, ActivityLevel2.class);
                boostIntent.putExtra("pref_key_current_fragment_index", JunkScreen.ordinal());
                // With CLEAR_TOP, if ActivityLevel2 is already in the task, the activities above
                // it are finished and that instance receives this intent instead of a new one
                // being stacked.
                boostIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (boostIntent != null) controller.context.startActivity(boostIntent);
                break;
            case Wifi:
                Intent wifiIntent = new Intent(controller.context, ActivityLevel2.class);
                wifiIntent.putExtra("pref_key_current_fragment_index", WIFIScreen.ordinal());
                wifiIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (wifiIntent != null) controller.context.startActivity(wifiIntent);
                break;
            case AppManager:
                // When the credit-features value is 1, the screen opens only if requestPermissions
                // returns true for the storage permissions, using request code 206. Any other
                // value opens the screen directly.
                if (AppDataHelper.getCreditFeatures() == 1) {
                    if (AntivirusUtils.requestPermissions(controller.context, AppConstants.storagePermissions, 206)) {
                        Intent appManIntent = new Intent(controller.context, ActivityLevel2.class);
                        appManIntent.putExtra("pref_key_current_fragment_index", AppBackupManagerScreen.ordinal());
                        appManIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (appManIntent != null) controller.context.startActivity(appManIntent);
                    }
                } else {
                    Intent appManIntent = new Intent(controller.context, ActivityLevel2.class);
                    appManIntent.putExtra("pref_key_current_fragment_index", AppBackupManagerScreen.ordinal());
                    appManIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (appManIntent != null) controller.context.startActivity(appManIntent);
                }
                break;
            case SDCardScan:
                Intent sdIntent = new Intent(controller.context, ActivityLevel2.class);
                sdIntent.putExtra("pref_key_current_fragment_index", SDScanScreen.ordinal());
                sdIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (sdIntent != null) controller.context.startActivity(sdIntent);
                break;
            case JunkFileClean:
                Intent junkIntent = new Intent(controller.context, ActivityLevel2.class);
                junkIntent.putExtra("pref_key_current_fragment_index", ResidualScreen.ordinal());
                junkIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (junkIntent != null) controller.context.startActivity(junkIntent);
                break;
            case BackupAndRestore:
                Intent backIntent = new Intent(controller.context, ActivityLevel2.class);
                backIntent.putExtra("pref_key_current_fragment_index", BackupScreen.ordinal());
                backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (backIntent != null) controller.context.startActivity(backIntent);
                break;
            case Settings:
                Intent notificationIntent = new Intent(controller.context, ActivityLevel2.class);
                notificationIntent.putExtra("pref_key_current_fragment_index", NotificationSettingScreen.ordinal());
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (notificationIntent != null) controller.context.startActivity(notificationIntent);
                break;
            case AppLock:
                // The empty-string and 0 defaults mean that no PIN, no pattern and no reset method
                // have been stored.
                boolean hasPinCode = !AppDataHelper.getStringPref("pref_key_app_lock_pin_code", "").isEmpty();
                boolean hasPatternCode = !AppDataHelper.getStringPref("pref_key_app_lock_pattern_code", "").isEmpty();
                boolean hasSecuritySet = AppDataHelper.getIntPref("pref_key_app_lock_reset_password_method", 0) != 0;

                // The first-time setup screen opens when neither code is stored or no reset method
                // is set. Example: a PIN is stored but the reset method is 0, so setup opens.
                if (!(hasPinCode || hasPatternCode) || !hasSecuritySet) {
                    Intent appLockSetupIntent = new Intent(controller.context, ActivityLevel2.class);
                    appLockSetupIntent.putExtra("pref_key_current_fragment_index", AppLockFirstTimeScreen.ordinal());
                    appLockSetupIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (appLockSetupIntent != null) controller.context.startActivity(appLockSetupIntent);
                } else {
                    // When both codes are stored, the PIN check wins. Both verify screens receive
                    // "extra" set to 1.
                    if (hasPinCode) {
                        Intent appLockPinCodeIntent = new Intent(controller.context, ActivityLevel2.class);
                        appLockPinCodeIntent.putExtra("pref_key_current_fragment_index", AppLockVerifyPinCodeScreen.ordinal());
                        appLockPinCodeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        appLockPinCodeIntent.putExtra("extra", 1);
                        if (appLockPinCodeIntent != null)
                            controller.context.startActivity(appLockPinCodeIntent);
                    } else {
                        Intent appLockPatternCodeIntent = new Intent(controller.context, ActivityLevel2.class);
                        appLockPatternCodeIntent.putExtra("pref_key_current_fragment_index", AppLockVerifyPatternScreen.ordinal());
                        appLockPatternCodeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        appLockPatternCodeIntent.putExtra("extra", 1);
                        if (appLockPatternCodeIntent != null)
                            controller.context.startActivity(appLockPatternCodeIntent);
                    }
                }
                break;
        }

    }
}
