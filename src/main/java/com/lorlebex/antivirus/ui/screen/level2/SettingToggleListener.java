/*
 * Copies a checkbox's checked state into the NewAppInfo this listener was constructed with.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.CheckBox;

import com.lorlebex.antivirus.data.NewAppInfo;

class SettingToggleListener implements View.OnClickListener{

    final GraywareDialogFragment parent;
    final NewAppInfo app;
    SettingToggleListener(GraywareDialogFragment parent, NewAppInfo app) {
        this.parent = parent;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // Only a CheckBox can be the clicked view; any other view makes this cast throw
        // ClassCastException.
        CheckBox cb = (CheckBox) v;
        if (cb.isChecked()) {
            app.setChecked(true);
        } else {
            app.setChecked(false);
        }
    }
}
