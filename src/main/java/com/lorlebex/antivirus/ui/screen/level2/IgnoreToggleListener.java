/*
 * Per-row click handler in AppListAdapter4 that flips an app's locked flag, has the adapter's
 * fragment recompute its summary, then redraws the list.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;

class IgnoreToggleListener implements View.OnClickListener {
    final AppListAdapter4 adapter;
    final NewAppInfo app;

    IgnoreToggleListener(AppListAdapter4 adapterVal, NewAppInfo appVal) {
        adapter = adapterVal;
        app = appVal;
    }

    @Override
    public void onClick(View v) {
        app.setLocked(!app.isLocked());
        adapter.fragment.updateSummary();
        adapter.notifyDataSetChanged();
    }

}
