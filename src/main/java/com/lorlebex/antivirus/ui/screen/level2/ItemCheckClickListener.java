/*
 * Toggles one entry's selected flag when its row checkbox is clicked, then recomputes the fragment
 * summary and redraws the rows.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.ApkInfo;

class ItemCheckClickListener implements View.OnClickListener {

    /**
     * Holds the adapter, and the fragment itself is reached through the adapter's fragment field.
     */
    final ApkListAdapter fragment;
    final ApkInfo apkInfo;

    ItemCheckClickListener(ApkListAdapter fragment, ApkInfo apkInfo) {
        this.fragment = fragment;
        this.apkInfo = apkInfo;
    }

    @Override
    public void onClick(View view) {
        apkInfo.setSelected(!apkInfo.isSelected());
        fragment.fragment.updateSummary();
        fragment.notifyDataSetChanged();

    }
}
