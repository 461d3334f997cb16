package com.lorlebex.antivirus;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.lorlebex.antivirus.utils.Utility;

/**
 * Loads the installed apps on the first run, then asks for the EULA until it is accepted, else
 * goes on to the scan screen.
 */
class StartupTask extends AsyncTask<Void, Void, Void> {
    final Context context;
    final SplashActivity activity;

    StartupTask(Context context, SplashActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (AntivirusApp.getAppInfoList().isEmpty()) {
            activity.freshRun();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (activity.isFinishing()) {
            return;
        }
        if (Utility.isEulaAccepted()) {
            openScanScreen(activity);
        } else {
            activity.showEula();
        }
    }

    static void openScanScreen(SplashActivity activity) {
        activity.startActivity(new Intent(activity, ScanActivity.class));
        activity.finish();
    }
}
