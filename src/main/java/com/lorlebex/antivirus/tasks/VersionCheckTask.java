package com.lorlebex.antivirus.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.lorlebex.antivirus.utils.PackageUtils;

/**
 * Asks the update server whether a newer version exists and hands the answer to the listener:
 * the APK URL of the newer version, null when this one is the latest, "" when the server could not
 * be asked.
 */
public class VersionCheckTask extends AsyncTask<Void, Void, String> {
    public interface Listener {
        void onVersionChecked(String updateUrl);
    }

    final Activity activity;
    final Listener listener;

    public VersionCheckTask(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        return PackageUtils.getUpdateUrl(activity.getApplicationContext());
    }

    @Override
    protected void onPostExecute(String updateUrl) {
        listener.onVersionChecked(updateUrl);
    }
}
