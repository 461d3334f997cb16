/*
 * Flips an app's locked flag when its row checkbox is clicked; IgnoreClickListener later picks
 * apps by this flag.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;

class ToggleCheckListener implements View.OnClickListener {
    final AppManagerAdapter adapter;
    final NewAppInfo app;

    ToggleCheckListener(AppManagerAdapter adapter, NewAppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }
    @Override
    public void onClick(View view) {
        app.setLocked(!app.isLocked());
    }
}
