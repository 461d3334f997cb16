/*
 * Records the click, then opens the action dialog for the tapped app.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.AdapterView;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class AppItemClickListener2 implements AdapterView.OnItemClickListener {
    final AppBackupFragment2 fragment;

    AppItemClickListener2(AppBackupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ActivityMain) fragment.activity).trackButtonClick("/" + FragFactory.AVFragment.AppBackupManagerScreen.gaScreenName + "/App Info");
        // The row position is used directly as an index into appList.
        NewAppInfo info = fragment.appList.get(position);
        fragment.showAppInfoDialog(info);
    }
}
