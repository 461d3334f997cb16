package com.lorlebex.antivirus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorlebex.antivirus.utils.AppInfo;

/**
 * Opens the details of the tapped app and keeps it as the selected one.
 */
class AppSectionClickListener implements AdapterView.OnItemClickListener {
    final PrivacyManagerAppListActivity activity;

    AppSectionClickListener(PrivacyManagerAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof AppInfo) {
            activity.selectedApp = (AppInfo) item;
            Intent intent = new Intent(activity, AppDetailActivity.class);
            intent.putExtra("package-name", activity.selectedApp.getPackageName());
            activity.startActivity(intent);
        }
    }
}
