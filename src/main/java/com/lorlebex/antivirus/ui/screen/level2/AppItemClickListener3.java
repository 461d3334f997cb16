/*
 * Handles taps on rows of the backup app list: it logs the tap under the app backup screen's
 * analytics path, then opens the info dialog for the tapped app.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.AdapterView;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class AppItemClickListener3 implements AdapterView.OnItemClickListener {

    final AppBackupFragment fragment;

    AppItemClickListener3(AppBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ActivityMain) fragment.activity).trackButtonClick("/" + FragmentScreen.AppBackupManagerScreen.gaScreenName + "/App Info");
        // The position indexes appList directly, so this assumes the adapter shows appList in the
        // same order it is stored.
        NewAppInfo appinfo = fragment.appList.get(position);
        fragment.showAppInfoDialog(appinfo);
    }
}
