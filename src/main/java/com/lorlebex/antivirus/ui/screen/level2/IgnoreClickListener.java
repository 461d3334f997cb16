/*
 * Marks each checked (locked) app in the fragment's list as trusted, and as locally scanned when
 * it has a non-empty activities array. Each change is saved through the data manager, and the list
 * is reloaded only if at least one app changed.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;

class IgnoreClickListener implements View.OnClickListener {
    final AppManagerFragment fragment;

    IgnoreClickListener(AppManagerFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        boolean ignored = false;
        for (NewAppInfo info : fragment.apps) {
            if (info.isLocked()) {
                info.setTrusted2(true);
                if (info.getActivities() != null && info.getActivities().length > 0) {
                    info.setLocalScanned(true);
                }
                AntivirusApp.getDataManager().updateApp(info);
                ignored = true;
            }
        }
        if (ignored) {
            fragment.refreshList();
        }
    }
}
