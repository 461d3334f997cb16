package com.lorlebex.antivirus;

import android.widget.SearchView;

/**
 * Closing the search shows every app again.
 */
class AppSearchCloseListener implements SearchView.OnCloseListener {
    final AppManagerActivity activity;

    AppSearchCloseListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.query = "";
        if (activity.listFragment != null) {
            activity.listFragment.filter("");
        }
        return false;
    }
}
