package com.lorlebex.antivirus.ui.screen;

import android.view.View;

import com.lorlebex.antivirus.R;

/**
 * Any click paints the stored view, not the clicked one, with the highlighted warning colour.
 */
class HighlightClickListener implements View.OnClickListener {

    final ActivityOverlayPermission activity;
    final View view;

    HighlightClickListener(ActivityOverlayPermission a, View v) {
        activity = a;
        view = v;
    }

    @Override
    public void onClick(View arg0) {
        view.setBackgroundColor(
                activity.getResources().getColor(R.color.overlay_permission_warning_highlighted));
    }
}
