package com.lorlebex.antivirus;

import android.view.View;

import com.lorlebex.antivirus.utils.ApkItem;

import java.util.Collections;
import java.util.Comparator;

/** Sorts the APKs by size, largest first. */
class SortBySizeClickListener implements View.OnClickListener {
    final ApkManagerActivity activity;

    SortBySizeClickListener(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Collections.sort(activity.apkList, new Comparator<ApkItem>() {
            @Override
            public int compare(ApkItem a, ApkItem b) {
                return Long.valueOf(b.getSize()).compareTo(a.getSize());
            }
        });
        activity.adapter.getNameFilter().filter(activity.queryText);
    }
}
