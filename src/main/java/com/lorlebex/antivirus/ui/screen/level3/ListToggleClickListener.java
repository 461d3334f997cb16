/*
 * Shows or hides the icon list on each tap and animates the version container's height in the
 * matching direction through AboutFragment.animateVersionHeight.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

class ListToggleClickListener implements View.OnClickListener {

    final AboutFragment fragment;

    public ListToggleClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listView.getVisibility() == View.VISIBLE) {
            fragment.listView.setVisibility(View.GONE);
            fragment.animateVersionHeight(false);

        } else {
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.animateVersionHeight(true);
        }
    }

}
