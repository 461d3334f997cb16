/*
 * Takes an app off the ignored list shown by IgnoredAppsAdapter: it clears its trusted flag, and
 * its hidden flag when getVersionCode() is 1, saves it through the data store, refreshes the
 * owning fragment and records the click.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ScanResultFragment;

class RemoveAppListener implements View.OnClickListener {
    final IgnoredAppsAdapter adapter;
    final NewAppInfo app;

    RemoveAppListener(IgnoredAppsAdapter adapterVal, NewAppInfo appVal) {
        adapter = adapterVal;
        app = appVal;
    }

    @Override
    public void onClick(View v) {
        // Sets the static needsRefresh flag on ScanResultFragment before any app state changes.
        ScanResultFragment.needsRefresh = true;
        app.setTrusted(false);
        // Payment apps (app type 1) are ignored by their payment trust, which is cleared too.
        if(app.getVersionCode() == 1) {
            app.setHidden(false);
        }
        // Saved before refresh(false), so any reload that refresh does reads the updated record.
        AntivirusApp.getDataStore().updateAppInfo(app);
        adapter.fragment.refresh(false);
        ((ActivityMain)adapter.fragment.getActivity()).trackButtonClick("/" + FragmentScreen.IgnoredListScreen.gaScreenName + "/Remove");
    }
}
