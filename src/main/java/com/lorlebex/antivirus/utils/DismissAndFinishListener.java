/*
 * Closes a dialog and then its activity in one click.
 */
package com.lorlebex.antivirus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog and finishes the activity.
 */
final class DismissAndFinishListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;


    DismissAndFinishListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Dismissing first keeps the dialog from still being attached when the activity's window
        // goes away.
        dialog.dismiss();
        activity.finish();

    }
}
