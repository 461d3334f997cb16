package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.AppInfo;

/**
 * Uninstalls this row's app directly, outside the checked-app queue, then clears the selection.
 */
class UninstallItemClickListener implements View.OnClickListener {
    final AppManagerAdapter adapter;
    final AppInfo app;

    UninstallItemClickListener(AppManagerAdapter adapter, AppInfo app){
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
