/*
 * Handles a tap on a feature card's button. It marks the feature as used in preferences, reports a
 * tracking event built from the feature's screen name, then opens ActivityLevel2 on that feature's
 * fragment, passed as the FragmentScreen ordinal under "pref_key_current_fragment_index"; most
 * cases also set FLAG_ACTIVITY_CLEAR_TOP. Scan first requests a scan and cancels two running scan
 * tasks. The app manager may wait on a storage permission, and app lock chooses between setup and
 * verification screens from the stored lock settings.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.AppConfig;

// Opens the screen that belongs to the card's feature
class ScreenNavigateClickListener implements View.OnClickListener {

    final ActionCard owner;

    ScreenNavigateClickListener(ActionCard ac) {
        owner = ac;
    }

    @Override
    public void onClick(View view) {
        // The first entry of the feature's text array doubles as the preference key that records
        // the feature as opened.
        String featureName = owner.featureTexts.get(owner.feature)[0];
        AppDataHelper.putBooleanPref(featureName, true);
        Intent intent = null;
        int screenIndex;
        String event;
        // Starts empty, so a feature missing from the chain below still yields an event, one that
        // ends in a bare slash.
        String screen = "";
        if (owner.feature == FeatureType.Scan) {
            screen = FragmentScreen.ScanScreen.gaScreenName;
        } else if (owner.feature == FeatureType.Boost) {
            screen = FragmentScreen.JunkScreen.gaScreenName;
        } else if (owner.feature == FeatureType.Wifi) {
            screen = FragmentScreen.WIFIScreen.gaScreenName;
        } else if (owner.feature == FeatureType.AppManager) {
            screen = FragmentScreen.AppBackupManagerScreen.gaScreenName;
        } else if (owner.feature == FeatureType.SDCardScan) {
            screen = FragmentScreen.SDScanScreen.gaScreenName;
        } else if (owner.feature == FeatureType.JunkFileClean) {
            screen = FragmentScreen.ResidualScreen.gaScreenName;
        } else if (owner.feature == FeatureType.BackupAndRestore) {
            screen = FragmentScreen.BackupScreen.gaScreenName;
        } else if (owner.feature == FeatureType.Settings) {
            screen = FragmentScreen.NotificationSettingScreen.gaScreenName;
        } else if (owner.feature == FeatureType.AppLock) {
            // The event names the set-PIN screen, whatever screen the lock case below then opens.
            screen = FragmentScreen.AppLockSetPinCode.gaScreenName;
        }
        // For example, a Wifi card gives "/" plus the risk screen name plus "/" plus the Wi-Fi
        // screen name.
        event = "/" + FragmentScreen.RiskScreen.gaScreenName + "/" + screen;
        // The owner's context must be an ActivityMain, or the cast that reports the event throws
        // ClassCastException.
        Log.d("AV", "buttonEvent = " + event);
        ((ActivityMain)owner.context).trackEvent(event);

        // Features with no case here leave intent null, so nothing is started.
        switch (owner.feature) {
            case Scan:
                // Scan sets the request flag and cancels both scan tasks by name before opening;
                // unlike the other cases, it adds no CLEAR_TOP flag.
                AppDataHelper.setScanRequested(true);
                AntivirusApp.getDataManager().cancelTask("CloudScanTask");
                AntivirusApp.getDataManager().cancelTask("AVLScanTask");
                intent = new Intent(owner.context, ActivityLevel2.class);
                intent.putExtra("pref_key_current_fragment_index", FragmentScreen.ScanScreen.ordinal());
                break;
            case Boost:
                intent = new Intent(owner.context, ActivityLevel2.class);
                screenIndex = FragmentScreen.JunkScreen.ordinal();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("pref_key_current_fragment_index", screenIndex);
                break;

            case Wifi:
                intent = new Intent(owner.context, ActivityLevel2.class);
                screenIndex = FragmentScreen.WIFIScreen.ordinal();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("pref_key_current_fragment_index", screenIndex);
                break;

            case AppManager:
                // In permission-check mode 1, the screen opens here only when requestPermissions
                // returns true for the storage permissions, using request code 206; otherwise this
                // tap opens nothing.
                if (AppDataHelper.getPermissionCheckMode() == 1) {
                    if (AntivirusUtils.requestPermissions(owner.context, AppConfig.storagePermissions, 206)) {
                        Intent intentTmp = new Intent(owner.context, ActivityLevel2.class);
                        int temScreenIndex = FragmentScreen.AppBackupManagerScreen.ordinal();
                        intentTmp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intentTmp.putExtra("pref_key_current_fragment_index", temScreenIndex);
                        if (intentTmp != null) {
                            // The activity is started directly, so intent stays null and the final
                            // start below is skipped, which avoids a second launch.
                            owner.context.startActivity(intentTmp);
                        }
                    }
                } else {
                    // Any other mode opens the backup manager without asking for permissions.
                    intent = new Intent(owner.context, ActivityLevel2.class);
                    screenIndex = FragmentScreen.AppBackupManagerScreen.ordinal();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("pref_key_current_fragment_index", screenIndex);
                }
                break;

            case SDCardScan:
                intent = new Intent(owner.context, ActivityLevel2.class);
                screenIndex = FragmentScreen.SDScanScreen.ordinal();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("pref_key_current_fragment_index", screenIndex);
                break;
            case JunkFileClean:
                intent = new Intent(owner.context, ActivityLevel2.class);
                screenIndex = FragmentScreen.ResidualScreen.ordinal();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("pref_key_current_fragment_index", screenIndex);
                break;

            case BackupAndRestore:
                intent = new Intent(owner.context, ActivityLevel2.class);
                screenIndex = FragmentScreen.BackupScreen.ordinal();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("pref_key_current_fragment_index", screenIndex);
                break;

            case Settings:
                intent = new Intent(owner.context, ActivityLevel2.class);
                screenIndex = FragmentScreen.NotificationSettingScreen.ordinal();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("pref_key_current_fragment_index", screenIndex);
                break;

            case AppLock:
                // Open to the appropriate screen
                boolean hasLockPin = !AppDataHelper.getStringPref("pref_key_app_lock_pin_code", "").isEmpty();
                boolean hasLockPattern = !AppDataHelper.getStringPref("pref_key_app_lock_pattern_code", "").isEmpty();
                // A reset method value of 0, which is the default, means none has been chosen yet.
                boolean isSetReset = AppDataHelper.getIntPref("pref_key_app_lock_reset_password_method", 0) != 0;

                // && binds tighter than ||, so setup shows when neither code exists or when no
                // reset method is set. For example, a stored PIN with reset method 0 still goes to
                // setup.
                if (hasLockPin == false && hasLockPattern == false || isSetReset == false) {
                    // No lock code or no reset method yet: show the first-time setup
                    intent = new Intent(owner.context, ActivityLevel2.class);
                    intent.putExtra("pref_key_current_fragment_index", FragmentScreen.AppLockFirstTimeScreen.ordinal());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else if (hasLockPin) {
                    intent = new Intent(owner.context, ActivityLevel2.class);
                    screenIndex = FragmentScreen.AppLockVerifyPinCodeScreen.ordinal();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("pref_key_current_fragment_index", screenIndex);
                    // Both verify screens get extra = 1.
                    intent.putExtra("extra", 1);
                } else {
                    // Show verify pattern screen
                    intent = new Intent(owner.context, ActivityLevel2.class);
                    // This screen is reached only when a pattern but no PIN is stored and a reset
                    // method is set.
                    screenIndex = FragmentScreen.AppLockVerifyPatternScreen.ordinal();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("pref_key_current_fragment_index", screenIndex);
                    intent.putExtra("extra", 1);
                }
                break;
        }
        if (intent != null) {
            owner.context.startActivity(intent);
        }
    }
}
