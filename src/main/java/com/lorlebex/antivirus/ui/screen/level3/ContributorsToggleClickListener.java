/*
 * Shows or hides the contributor names on each tap and animates the version container's height to
 * match. When showing, it also scrolls to the toggle so the expanded names come into view.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

class ContributorsToggleClickListener implements View.OnClickListener {

    final AboutFragment fragment;

    public ContributorsToggleClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.contributorsView.getVisibility() == View.VISIBLE) {
            fragment.contributorsView.setVisibility(View.GONE);
            fragment.animateVersionHeight(false);
        } else {
            fragment.contributorsView.setVisibility(View.VISIBLE);
            fragment.animateVersionHeight(true);
            fragment.scrollToView(fragment.expandToggle);

        }
    }

}
