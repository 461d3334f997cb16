/*
 * Closes the host activity when the set-PIN screen's back button is clicked, leaving any partly
 * entered PIN unsaved.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final AppLockSetPinFragment fragment;

    BackClickListener(AppLockSetPinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.finish();
    }
}
