/*
 * Opens the apk info dialog for the tapped row by reading apkList at the clicked position, because
 * the adapter's getItem returns null.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.AdapterView;

import com.lorlebex.antivirus.data.NewAppInfo;

class AppBackupItemClickListener implements AdapterView.OnItemClickListener {
    final AppBackupArchivedFragment outer;

    AppBackupItemClickListener(AppBackupArchivedFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewAppInfo apkitem = outer.apkList.get(position);
        outer.showApkInfo(apkitem);
    }
}
