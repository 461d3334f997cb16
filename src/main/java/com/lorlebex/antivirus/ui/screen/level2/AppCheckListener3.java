/*
 * Mirrors a check box's state into one app's flagged mark.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.CheckBox;

import com.lorlebex.antivirus.data.NewAppInfo;

class AppCheckListener3 implements View.OnClickListener {
    final VirusScreenFragment owner;
    final NewAppInfo appInfo;

    AppCheckListener3(VirusScreenFragment owner, NewAppInfo appInfo){this.owner = owner;
    this.appInfo = appInfo;}
	@Override
    public void onClick(View v) {
        // A CheckBox has already toggled itself when its click listener runs, so isChecked gives
        // the new state.
        CheckBox cb = (CheckBox) v;

        if (cb.isChecked()) {
            appInfo.setFlagged(true);
        } else {
            appInfo.setFlagged(false);
        }
    }
}
