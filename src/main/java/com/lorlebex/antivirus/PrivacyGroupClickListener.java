package com.lorlebex.antivirus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the list of apps that reach the tapped permission group.
 */
class PrivacyGroupClickListener implements AdapterView.OnItemClickListener {
    final PrivacyManagerActivity activity;

    PrivacyGroupClickListener(PrivacyManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, PrivacyManagerAppListActivity.class);
        intent.putExtra("privacy_group", activity.groupTitles[position]);
        activity.startActivity(intent);
    }
}
