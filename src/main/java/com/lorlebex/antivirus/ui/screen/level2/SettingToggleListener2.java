/*
 * Keeps an app entry's checked flag in step with its checkbox: each click copies the box's new
 * state into the NewAppInfo given at construction.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.CheckBox;
import com.lorlebex.antivirus.data.NewAppInfo;

class SettingToggleListener2 implements View.OnClickListener {

    final NAGraywareFragment screen;

    final NewAppInfo app;

    SettingToggleListener2(NAGraywareFragment screen, NewAppInfo app) {
        this.screen = screen;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a CheckBox, or this cast throws ClassCastException.
        CheckBox cb = (CheckBox) v;
        if (cb.isChecked())
            app.setChecked(true);
        else
            app.setChecked(false);
    }
}
