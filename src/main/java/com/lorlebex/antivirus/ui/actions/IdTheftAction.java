/*
 * Menu entry that, when executed, opens ActivityLevel2 on the ID theft screen, identified by its
 * FragmentScreen ordinal.
 */
package com.lorlebex.antivirus.ui.actions;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

public class IdTheftAction extends MenuItem2 {


    public IdTheftAction(int titleRes, int iconDrawable) {
        super(titleRes, iconDrawable);
    }

    @Override
    public void execute(Context context) {
        Intent intent = new Intent(context, ActivityLevel2.class);
        intent.putExtra("pref_key_current_fragment_index", FragmentScreen.IDTheftScreen.ordinal());
        // CLEAR_TOP closes anything stacked above an existing ActivityLevel2 instead of adding
        // another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
