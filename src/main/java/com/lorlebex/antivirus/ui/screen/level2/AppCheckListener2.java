/*
 * Copies a checkbox's checked state into the app's flagged mark, the mark the ignore and uninstall
 * listeners use to choose apps.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.CheckBox;

import com.lorlebex.antivirus.data.NewAppInfo;

class AppCheckListener2 implements View.OnClickListener {
    final NewAppInfo app;
    final GrayWareDialogFragment owner;

    AppCheckListener2(GrayWareDialogFragment owner, NewAppInfo info) {
        this.owner = owner;
        this.app = info;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the listener to be attached to a CheckBox; any other view throws
        // ClassCastException.
        CheckBox checkBox = (CheckBox) v;
        if (checkBox.isChecked()) {
            app.setFlagged(true);
        } else {
            app.setFlagged(false);
        }

    }
}
