package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.CheckBox;
import com.lorlebex.antivirus.data.NewAppInfo;

/**
 * Toggles the locked flag of one AppInfo; the click listener must be attached to a CheckBox.
 */
class SettingToggleListener2 implements View.OnClickListener {

    final NAGraywareFragment screen;

    final NewAppInfo settings;

    SettingToggleListener2(NAGraywareFragment n, NewAppInfo a) {
        screen = n;
        settings = a;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        // Reads the box's state after the click has changed it.
        if (cb.isChecked())
            settings.setChecked(true);
        else
            settings.setChecked(false);
    }
}
