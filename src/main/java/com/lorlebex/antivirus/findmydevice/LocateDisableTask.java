package com.lorlebex.antivirus.findmydevice;

import android.os.AsyncTask;
import android.view.View;

import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Turns locating off: drops this phone's push registration so the server can no longer reach it,
 * and marks it unregistered.
 */
class LocateDisableTask extends AsyncTask<String, Void, Boolean> {
    final DeviceMainActivity activity;
    final String value;

    LocateDisableTask(DeviceMainActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        AntivirusUtils.clearDeviceRegistration();
        activity.prefs.edit().putBoolean("GCMUnRegister", true).putBoolean("GCMRegister", false).commit();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean done) {
        activity.prefs.edit().putBoolean("DisableDevice", true).commit();
        activity.functionDisableLayout.setVisibility(View.VISIBLE);
    }
}
