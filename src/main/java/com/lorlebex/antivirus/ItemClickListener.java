/*
 * Handles taps on the activity's APK list by toggling an item's checked flag, then redrawing the
 * list and refreshing the activity's selection.
 */
package com.lorlebex.antivirus;

import android.view.View;
import android.widget.AdapterView;

import com.lorlebex.antivirus.utils.ApkItem;

/** A tap checks or unchecks an APK not yet submitted. */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final ApkManagerActivity activity;

    ItemClickListener(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ApkItem item = activity.adapter.getItem(position);
        // A non-null status makes the tap do nothing, so such items keep their checked state.
        if (item.getStatus() == null) {
            item.setChecked(!item.isChecked());
            activity.adapter.notifyDataSetChanged();
            activity.updateSelection();
        }
    }
}
