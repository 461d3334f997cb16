/*
 * From a row's uninstall badge, starts uninstalling that app, records it as the fragment's current
 * app and collapses the open row with selectPosition(-1).
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;

class UninstallItemClickListener implements View.OnClickListener {
    final AppManagerAdapter adapter;
    final NewAppInfo app;

    UninstallItemClickListener(AppManagerAdapter adapter, NewAppInfo app){
        this.adapter = adapter;
        this.app = app;
    }
    @Override
    public void onClick(View view) {
        adapter.fragment.uninstall(app);
        adapter.fragment.currentApp = app;
        // collapse the item
        adapter.selectPosition(-1);
    }
}
