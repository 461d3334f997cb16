/*
 * Click listener that sets the background of the view given at construction, not the clicked view,
 * to the highlighted overlay warning color from the activity's resources.
 */
package com.lorlebex.antivirus.ui.screen;

import android.view.View;

import com.lorlebex.antivirus.R;

class OverlayColorClickListener implements View.OnClickListener {
    final ActivityOverlayPermission activity;
    final View view;

    OverlayColorClickListener(ActivityOverlayPermission activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.setBackgroundColor(this.activity.getResources().getColor(R.color.overlay_permission_warning_highlighted));
    }
}
