/*
 * Stores each change of search text in the fragment's query and passes it to the adapter's filter.
 * Submitting returns false, so SearchView's default handling runs.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final AppLockFragment fragment;

    SearchQueryListener(AppLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        fragment.query = s;
        // Filtering is skipped until loadAppList has created the adapter.
        if(fragment.query != null && fragment.adapter != null){
            fragment.adapter.getFilter().filter(fragment.query);
        }
        return true;
    }
}
