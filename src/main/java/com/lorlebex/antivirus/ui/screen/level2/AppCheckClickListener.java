/*
 * Toggles the flag of the one app bound to a row's checkbox, then has the fragment recount the
 * selection and the adapter redraw, so the checkbox and the protect-button count agree.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;

class AppCheckClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final NewAppInfo app;
    AppCheckClickListener(AppListAdapter adapter, final NewAppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }
    @Override
    public void onClick(View v) {
        app.setFlagged(!app.isFlagged());
        adapter.fragment.refreshSelection();
        adapter.notifyDataSetChanged();
    }
}
