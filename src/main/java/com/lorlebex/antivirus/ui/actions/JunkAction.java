/*
 * Menu entry that, when executed, opens ActivityLevel2 on the junk screen, identified by its
 * FragmentScreen ordinal.
 */
package com.lorlebex.antivirus.ui.actions;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

public class JunkAction extends MenuItem2 {


    public JunkAction(int titleRes, int iconDrawable) {
        super(titleRes, iconDrawable);
    }

    @Override
    public void execute(Context context) {

        Intent junkIntent = new Intent(context, ActivityLevel2.class);
        junkIntent.putExtra("pref_key_current_fragment_index", FragmentScreen.JunkScreen.ordinal());
        // CLEAR_TOP closes anything stacked above an existing ActivityLevel2 instead of adding
        // another copy.
        junkIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(junkIntent);
    }
}
