package com.lorlebex.antivirus;

import android.view.View;

import com.lorlebex.antivirus.scan.ScanTask;

/**
 * Starts a device scan (the checksums first, if they are still being worked out); back is off
 * while it runs.
 */
class ScanNowClickListener implements View.OnClickListener {
    final ScanActivity activity;

    ScanNowClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.scanTask != null && activity.scanTask.getStatus() != android.os.AsyncTask.Status.FINISHED) {
            return;
        }
        activity.scanTitleLabel.setVisibility(View.GONE);
        activity.statusMiddle.setVisibility(View.GONE);
        activity.taskbarBottom.setVisibility(View.INVISIBLE);
        activity.extendedScanSection.setVisibility(View.VISIBLE);
        activity.scanTask = new ScanTask(activity.getBaseContext(), activity.appInfoList, activity.md5Thread, activity.scanListener);
        activity.scanTask.execute();
        ScanActivity.disableBack(activity, false);
    }
}
