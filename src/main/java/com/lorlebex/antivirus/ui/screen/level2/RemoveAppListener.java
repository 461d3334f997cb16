package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ScanResultFragment;

class RemoveAppListener implements View.OnClickListener {
    final AppListAdapter4 adapter;
    final NewAppInfo app;

    RemoveAppListener(AppListAdapter4 adapterVal, NewAppInfo appVal) {
        adapter = adapterVal;
        app = appVal;
    }

    @Override
    public void onClick(View v) {
        // Sets ScanResultFragment.needsRefresh before the app is changed and saved.
        ScanResultFragment.needsRefresh = true;
        app.setTrusted2(false);
        // Apps with scan type 1 are also marked not locally scanned.
        if(app.getScanType() == 1) {
            app.setLocalScanned(false);
        }
        // Persists the change before refresh(false) reloads the list.
        AntivirusApp.getDataManager().updateApp(app);
        adapter.fragment.refresh(false);
        ((ActivityMain)adapter.fragment.getActivity()).trackButtonClick("/" + FragmentScreen.IgnoredListScreen.gaScreenName + "/Remove");
    }
}
