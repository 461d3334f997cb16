/*
 * Opens the info dialog for a tapped row by reading the entry at that position straight from the
 * fragment's list, since the adapter's getItem returns null.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.AdapterView;

import com.lorlebex.antivirus.data.NewAppInfo;

class AppItemClickListener implements AdapterView.OnItemClickListener {

    final AppBackupArchivedFragment fragment;

    AppItemClickListener(AppBackupArchivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
        // An ApkInfo is assigned to a NewAppInfo variable, so ApkInfo must be a subtype of
        // NewAppInfo.
        NewAppInfo NewAppInfo = fragment.apkInfos.get(i);
        fragment.showAppInfoDialog(NewAppInfo);
    }

}
