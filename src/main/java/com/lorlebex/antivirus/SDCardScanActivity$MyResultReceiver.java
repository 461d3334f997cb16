package com.lorlebex.antivirus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Gets the service's progress messages and keeps SDCardScanActivity's static scan state in step
 * with them.
 */
class SDCardScanActivity$MyResultReceiver extends ResultReceiver {
    final SDCardScanActivity activity;
    Handler handler = null;
    Activity hostActivity;

    public SDCardScanActivity$MyResultReceiver(SDCardScanActivity scanActivity, Handler paramHandler, Activity hostActivity) {
        // With no Handler, onReceiveResult runs on the thread that delivers the result, which is
        // why UI work goes through runOnUiThread.
        super(null);
        this.activity = scanActivity;
        this.hostActivity = hostActivity;
        new StringBuilder("~~~when MyResultReceiver, myActivity is ").append(this.hostActivity);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == SDCardScanService.MSG_MAX) {
            SDCardScanActivity.scanStarted = true;
            activity.scanBar.setMax(resultData.getInt("Max"));
        } else if (resultCode == SDCardScanService.MSG_SCANNING) {
            SDCardScanActivity.scanStarted = true;
            activity.runOnUiThread(new ScanResultUiTask(activity, resultData));
        } else if (resultCode == SDCardScanService.MSG_INFECTED) {
            SDCardScanActivity.scanFinished = true;
            activity.runOnUiThread(new ScanCompleteUiTask(activity));
        } else if (resultCode == SDCardScanService.MSG_DONE) {
            // Clears all static scan state so the next open starts a fresh scan.
            SDCardScanActivity.scanStarted = false;
            SDCardScanActivity.scanFinished = false;
            SDCardScanActivity.scanCounter = 0;
            SDCardScanActivity.startTime = 0;
            // The infected list opens only if the screen is visible and at least one virus was
            // found.
            if (SDCardScanActivity.activityVisible) {
                int virusMapSize = resultData.getInt("virusMapSize");
                if (virusMapSize > 0) {
                    Intent intent = new Intent(AntivirusApp.getAppContext(), InfectedApkListActivity.class);
                    activity.startActivity(intent);
                }
            }
            // Closes whichever instance is attached now, because a reopen repoints hostActivity.
            hostActivity.finish();
        }
    }
}
