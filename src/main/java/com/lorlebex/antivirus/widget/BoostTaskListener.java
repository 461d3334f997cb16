/*
 * Feeds ProcessKillTask progress into BoostActivity's views and ends the boost, showing the
 * summary toast and closing the activity on finish.
 */
package com.lorlebex.antivirus.widget;

import android.content.Intent;
import android.util.Pair;

import java.util.List;

class BoostTaskListener implements TaskListener {
    final BoostActivity activity;

    BoostTaskListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(TaskProgress values) {
        // A taskSize message carries the total in progress and sets the bar maximum; the others
        // carry the done count, so with a total of 6, two updates show 2 of 6.
        if (!values.taskName.startsWith("taskSize")) {
            activity.progressBar.setProgress(values.progress);
            activity.percentText.setText(values.percent + "%");
            activity.statusText.setText("Killing task - " + values.taskName);
            // Ending here clears the flag first, so onDestroy sends no second over broadcast.
            if (values.percent == 100) {
                activity.boosting = false;
                Intent i = new Intent("com.lorlebex.widget.action.boost.over");
                activity.sendBroadcast(i);
                activity.handler.postDelayed(activity.restartRunnable, 1500);
            }
        } else {
            activity.progressBar.setMax(values.progress);
        }

    }

    @Override
    public void onFinish(String summaryText, List<Pair<String, List<AppItem>>> processGroup) {
        activity.showToast(summaryText);
        activity.finish();
    }
};
