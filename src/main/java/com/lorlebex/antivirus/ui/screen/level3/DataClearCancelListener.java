/*
 * Handles a button on a themed dialog in the data-clear screen by closing the dialog and then
 * finishing the activity.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;

class DataClearCancelListener implements View.OnClickListener {
    final DataClearActivity activity;
    final ThemedMessageDialog dialog;

    DataClearCancelListener(DataClearActivity activity, ThemedMessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled first so its window is gone before the activity that hosts it
        // finishes.
        this.dialog.cancel();
        this.activity.finish();
    }
}
