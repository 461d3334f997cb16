/*
 * Menu action that opens ActivityLevel2 on the about screen, given as the ordinal of AboutScreen
 * under the fragment-index extra.
 */
package com.lorlebex.antivirus.ui.adapter;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

public class AboutAction extends MenuItem2 {

    public AboutAction(int titleRes, int stringRes) {
        super(titleRes, stringRes);
    }

    @Override
    public void perform(Context context) {
        Intent intent = new Intent(context, ActivityLevel2.class);
        intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AboutScreen.ordinal());
        // With CLEAR_TOP, an ActivityLevel2 already in the task has the activities above it closed
        // instead of another copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
