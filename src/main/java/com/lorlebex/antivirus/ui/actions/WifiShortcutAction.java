/*
 * Menu action that opens the second-level activity on the Wi-Fi screen. It does so only when the
 * permission helper returns true for the coarse location permissions under request code 208. If
 * the helper returns false, the action does nothing.
 */
package com.lorlebex.antivirus.ui.actions;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class WifiShortcutAction extends MenuItem2 {

    public WifiShortcutAction(int icon, int label) {
        super(icon, label);
    }

    @Override
    public void execute(Context context) {
        //request permission
        if (!AntivirusUtils.requestPermissions(context, AppConfig.coarseLocationPermissions, 208)) {
            return;
        } else {
            Intent intent = new Intent(context, ActivityLevel2.class);
            // The screen is sent as the enum ordinal, so the receiving activity must map the index
            // back in the same FragmentScreen order. Reordering the enum would change which screen
            // opens.
            intent.putExtra("pref_key_current_fragment_index", FragmentScreen.WIFIScreen.ordinal());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

    }
}
