package com.lorlebex.heartpulse;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Looks for a fix in the app store.
 */
class DownloadButtonListener implements View.OnClickListener {
    final HeartBleedCheckActivity activity;

    DownloadButtonListener(HeartBleedCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=heartbleed")));
        } catch (ActivityNotFoundException e) {
            activity.views.resultText.setText(e.getMessage());
        }
    }
}
