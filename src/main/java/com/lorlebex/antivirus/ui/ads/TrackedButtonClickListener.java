/*
 * Handles a tap on a feature card's button without opening anything. It builds the same "/risk
 * screen/feature screen" tracking event, reports it through ActivityMain, hides the feature card
 * and shows a short toast.
 */
package com.lorlebex.antivirus.ui.ads;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

// Logs the button event for the card's feature, hides the card and shows a toast
class TrackedButtonClickListener implements View.OnClickListener {

    final ActionCard owner;

    TrackedButtonClickListener(ActionCard ac) {
        owner = ac;
    }

    @Override
    public void onClick(View view) {
        String event;
        // An unmatched feature leaves this empty, giving an event that ends in "/".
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
            // Unlike the navigating listener, app lock reports its main screen here.
            screen = FragmentScreen.AppLockMainScreen.gaScreenName;
        }
        // The owner's context must be an ActivityMain; otherwise the cast that reports the event
        // throws ClassCastException.
        event = "/" + FragmentScreen.RiskScreen.gaScreenName + "/" + screen;
        Log.d("AV", "buttonEvent = " + event);
        ((ActivityMain)owner.context).trackEvent(event);

        owner.hideFeature();
        // The toast text comes from one fixed string resource, the same for every feature.
        Toast.makeText(owner.context, owner.context.getString(R.string.ads_risk_banner_huewei_toast), Toast.LENGTH_SHORT).show();
    }
}
