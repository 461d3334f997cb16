package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

/**
 * Logs the click, then asks for confirmation. Nothing is ignored until Yes.
 * (The grayware "ignore" class that stood in IgnoreClickListener.2.java, under its own name.)
 */
class GraywareIgnoreClickListener implements View.OnClickListener {
    final GrayWareDialogFragment fragment;

    GraywareIgnoreClickListener(GrayWareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((ActivityMain) fragment.activity).trackButtonClick("/" + FragmentScreen.GraywareScreen.gaScreenName + "/Ignore");
        fragment.showIgnoreDialog();
    }
}
