/*
 * Handles a click in a ThemedMessageDialog tied to DataClearActivity. When an app-lock password is
 * set, it first opens ActivityLevel2 on the PIN or pattern verification screen, chosen by the
 * activity's pinMode, with FLAG_ACTIVITY_CLEAR_TOP. In every case the dialog is then cancelled and
 * DataClearActivity finished, so with no password the user simply leaves.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

class CancelDialogClickListener implements View.OnClickListener {

    final DataClearActivity activity;
    final Context context;
    final ThemedMessageDialog dialog;

    CancelDialogClickListener(DataClearActivity activity, Context context, ThemedMessageDialog dialog) {
        this.activity = activity;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.passwordSet) {
            if (activity.pinMode) {
                Intent intent = new Intent(context, ActivityLevel2.class);
                intent.putExtra("pref_key_current_fragment_index",
                        FragFactory.AVFragment.AppLockVerifyPinCodeScreen.ordinal());
                // Both branches pass extra 4 and differ only in which verification screen index
                // they send.
                intent.putExtra("extra", 4);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            } else {
                Intent intent = new Intent(context, ActivityLevel2.class);
                intent.putExtra("pref_key_current_fragment_index",
                        FragFactory.AVFragment.AppLockVerifyPatternScreen.ordinal());
                intent.putExtra("extra", 4);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
        dialog.cancel();
        activity.finish();
    }
}
