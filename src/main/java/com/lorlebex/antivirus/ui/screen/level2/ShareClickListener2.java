/*
 * Handles the share button on the Adups result screen by recording the click under the screen's
 * analytics name plus "/Share" and showing a coming-soon toast.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

class ShareClickListener2 implements View.OnClickListener {
    final AdupsFragment fragment;

    ShareClickListener2(AdupsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((ActivityMain) fragment.activity).trackButtonClick("/"
                + FragFactory.AVFragment.Adups.gaScreenName + "/Share");
        // The cast above requires the fragment's activity to be an ActivityMain.
        Toast.makeText(fragment.activity, R.string.coming_soon, Toast.LENGTH_SHORT).show();
    }
}
