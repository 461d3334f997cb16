/*
 * Handles taps on the residual screen's clean button. It logs a button click under the residual
 * screen's tracking name with a /Delete suffix, then asks the fragment to clean the checked
 * folders.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class CleanClickListener implements android.view.View.OnClickListener {
    final ResidualFilesFragment fragment;

    CleanClickListener(ResidualFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        ((ActivityMain) fragment.activity).trackButtonClick("/" + FragFactory.AVFragment.ResidualScreen.gaScreenName + "/Delete");
        fragment.cleanResidualFiles();
    }
}
