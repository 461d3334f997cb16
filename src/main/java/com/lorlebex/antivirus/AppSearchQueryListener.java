package com.lorlebex.antivirus;

import android.widget.SearchView;

/**
 * Narrows the app list as the query is typed.
 */
class AppSearchQueryListener implements SearchView.OnQueryTextListener {
    final AppManagerActivity activity;

    AppSearchQueryListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.query = newText;
        if (activity.listFragment != null) {
            activity.listFragment.filter(newText);
        }
        return true;
    }
}
