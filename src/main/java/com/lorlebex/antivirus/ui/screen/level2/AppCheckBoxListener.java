/*
 * Writes a risk-file checkbox's state back to the owning fragment's list entry at a fixed
 * position, then has the fragment refresh its button labels.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.CheckBox;

class AppCheckBoxListener implements View.OnClickListener {

    final AppListAdapter6 adapter;
    final int position;
    final CheckBox checkBox;

    AppCheckBoxListener(AppListAdapter6 adapter, int position, CheckBox checkBox) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // CheckBox toggles itself before click listeners run, so isChecked already gives the new
        // state.
        adapter.owner.riskFiles.get(position).setChecked(checkBox.isChecked());
        adapter.owner.updateButtonLabels();
    }
}
