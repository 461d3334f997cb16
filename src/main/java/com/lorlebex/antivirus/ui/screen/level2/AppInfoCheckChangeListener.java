/*
 * Keeps an app entry's flagged state in step with its checkbox. Each click reads the clicked
 * view's checked state and copies it into the captured app info.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.CheckBox;

import com.lorlebex.antivirus.data.NewAppInfo;

class AppInfoCheckChangeListener implements View.OnClickListener {
    final NewAppInfo appInfo;
    final GrayWareFragment fragment;

    AppInfoCheckChangeListener(GrayWareFragment fragment, NewAppInfo appInfo) {
        super();
        this.fragment = fragment;
        this.appInfo = appInfo;
        return;
    }

    public void onClick(android.view.View view) {
        // The clicked view must be a CheckBox, or this cast throws.
        if (((CheckBox) view).isChecked()) {
            this.appInfo.setFlagged(true);
        } else {
            this.appInfo.setFlagged(false);
        }
        return;
    }
}
