package com.lorlebex.heartpulse;

import android.view.View;

import com.lorlebex.heartpulse.model.UrlCheckResult;
import com.lorlebex.heartpulse.work.HeartBleedCheckTask;

import java.util.List;

/**
 * Checks the typed server for the heartbeat bug.
 */
class CheckButtonListener implements View.OnClickListener {
    final HeartBleedCheckActivity activity;

    CheckButtonListener(HeartBleedCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = activity.views.urlEdit.getText().toString().trim();
        if (url.length() == 0) {
            return;
        }
        if (activity.urlCheckTask != null) {
            activity.urlCheckTask.cancel(true);
        }
        activity.views.urlCheckIcon.setVisibility(View.INVISIBLE);
        activity.views.urlProgress.setVisibility(View.VISIBLE);
        activity.urlCheckTask = new HeartBleedCheckTask() {
            @Override
            protected void onPostExecute(List<UrlCheckResult> results) {
                activity.views.urlProgress.setVisibility(View.GONE);
                if (!results.isEmpty()) {
                    HeartBleedCheckActivity.showCheckResult(activity, results);
                }
            }
        };
        activity.urlCheckTask.execute(url);
    }
}
