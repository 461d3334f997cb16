/*
 * Menu entry that, when executed, opens ActivityLevel2 on the About screen by passing that
 * screen's FragmentScreen ordinal under the fragment index extra.
 */
package com.lorlebex.antivirus.ui.actions;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

public class AboutAction extends MenuItem2 {


    public AboutAction(int titleRes, int iconDrawable) {
        super(titleRes, iconDrawable);
    }

    @Override
    public void execute(Context context) {
        Intent about = new Intent(context, ActivityLevel2.class);
        about.putExtra("pref_key_current_fragment_index", FragmentScreen.AboutScreen.ordinal());
        // CLEAR_TOP closes the activities stacked above an ActivityLevel2 already in the task
        // instead of stacking another copy.
        about.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(about);
    }
}
