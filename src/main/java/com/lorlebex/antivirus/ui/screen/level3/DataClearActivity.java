package com.lorlebex.antivirus.ui.screen.level3;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.utils.AppDataHelper;

/**
 * Guard shown before the app's data is cleared. While an app-lock password is set, "OK" asks
 * for it (verify PIN or pattern with extra 4, CancelDialogClickListener); "Cancel" just closes.
 */
public class DataClearActivity extends Activity {

    boolean passwordSet;
    boolean pinMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pin = AppDataHelper.getStringPref("pref_key_app_lock_pin_code", "");
        String pattern = AppDataHelper.getStringPref("pref_key_app_lock_pattern_code", "");
        pinMode = !pin.isEmpty();
        passwordSet = pinMode || !pattern.isEmpty();

        ThemedMessageDialog dialog = new ThemedMessageDialog(this, R.drawable.notification_icon,
                getString(R.string.data_clear_title), getString(R.string.data_clear_message),
                R.color.theme_primary);
        // Order: middle, left, right.
        dialog.setButtonVisibilities(View.GONE, View.VISIBLE, View.VISIBLE);
        dialog.setPrimaryText(getString(android.R.string.cancel));
        dialog.setTertiaryText(getString(android.R.string.ok));
        dialog.setListeners(new DataClearCancelListener(this, dialog), null,
                new CancelDialogClickListener(this, this, dialog));
        dialog.setCancelable(false);
        dialog.show();
    }
}
