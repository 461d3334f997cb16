/*
 * Handles the dialog's cancel tap for a DataClearActivity. When hasResetMethod is set, it opens
 * ActivityLevel2 with CLEAR_TOP and extra 4. It goes to the verify-PIN screen if hasPinCode is
 * set, and to the verify-pattern screen otherwise. Without a reset method, the tap only closes the
 * dialog and the activity.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

class DialogCancelClickListener implements View.OnClickListener {

    final DataClearActivity activity;  // innerclass
    final Context context;
    final ThemedMessageDialog dialog;

    DialogCancelClickListener(DataClearActivity parent, Context context, ThemedMessageDialog dialog) {
        this.activity = parent;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasResetMethod) {
            if (activity.hasPinCode) {
                Intent i = new Intent(context, ActivityLevel2.class);
                i.putExtra("pref_key_current_fragment_index", FragmentScreen.AppLockVerifyPinCodeScreen.ordinal());
                i.putExtra("extra", 4);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            } else {
                Intent i = new Intent(context, ActivityLevel2.class);
                i.putExtra("pref_key_current_fragment_index", FragmentScreen.AppLockVerifyPatternScreen.ordinal());
                i.putExtra("extra", 4);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        }

        // Runs after either launch above, so the next screen is already requested before the
        // activity finishes.
        dialog.cancel();
        activity.finish();
    }

}
