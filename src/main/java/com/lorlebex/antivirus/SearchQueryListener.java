/*
 * Mirrors each search-box change into the activity's stored query and hands it to the adapter's
 * name filter; a submit is handled exactly like a text change.
 */
package com.lorlebex.antivirus;

import android.widget.SearchView;

/** Filters the APK list by the typed name. */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    final ApkManagerActivity activity;

    SearchQueryListener(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.queryText = newText;
        activity.adapter.getNameFilter().filter(newText);
        // Returning true tells SearchView the event is handled, so its default action is skipped.
        return true;
    }
}
