package com.lorlebex.antivirus;

import android.view.View;

import com.lorlebex.antivirus.utils.ApkItem;

import java.util.Collections;
import java.util.Comparator;

/** Sorts the APKs by name. */
class SortByNameClickListener implements View.OnClickListener {
    final ApkManagerActivity activity;

    SortByNameClickListener(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Collections.sort(activity.apkList, new Comparator<ApkItem>() {
            @Override
            public int compare(ApkItem a, ApkItem b) {
                return a.getDisplayName().compareToIgnoreCase(b.getDisplayName());
            }
        });
        activity.adapter.getNameFilter().filter(activity.queryText);
    }
}
