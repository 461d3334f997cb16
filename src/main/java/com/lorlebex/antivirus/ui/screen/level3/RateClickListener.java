/*
 * On tap, shows the AntivirusUtils rating dialog for the fragment's host activity, which was
 * stored in onCreateView.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

import com.lorlebex.antivirus.utils.AntivirusUtils;

class RateClickListener implements View.OnClickListener {

    final AboutFragment fragment;

    public RateClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.showRatingDialog(fragment.activity);
    }
}
