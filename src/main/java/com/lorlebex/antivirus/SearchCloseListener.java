package com.lorlebex.antivirus;

import android.widget.SearchView;

/** Closing the search shows the whole list again. */
class SearchCloseListener implements SearchView.OnCloseListener {
    final ApkManagerActivity activity;

    SearchCloseListener(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.queryText = "";
        activity.adapter.getNameFilter().filter("");
        return false;
    }
}
