/*
 * Handles the drawer's sign-in tap: when AntivirusUtils.requestPermissions returns true for the
 * contact and phone permissions, it records the menu click and opens ActivityLevel2 on the account
 * screen. The drawer closes in either case. The cast requires the drawer to be hosted by
 * ActivityMain.
 */
package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class SignInClickListener implements View.OnClickListener {
    private final FragmentDrawer drawer;

    SignInClickListener(FragmentDrawer drawer) {
        this.drawer = drawer;
    }


    @Override
    public void onClick(View v) {
        if (AntivirusUtils.requestPermissions(drawer.getActivity(), AppConfig.contactAndPhonePermissions, 203)) {
            ((ActivityMain) drawer.getActivity()).trackMenuClick("Sign In");
            Intent intent = new Intent(drawer.getActivity(), ActivityLevel2.class);
            // The screen is passed as an ordinal, so it depends on the declaration order of
            // FragmentScreen.
            intent.putExtra("pref_key_current_fragment_index", FragmentScreen.MyAccountScreen.ordinal());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            drawer.startActivity(intent);
        }
        drawer.drawerLayout.closeDrawer(drawer.drawerView);
    }
}
