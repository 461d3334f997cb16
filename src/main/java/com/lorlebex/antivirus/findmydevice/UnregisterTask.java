package com.lorlebex.antivirus.findmydevice;

import android.os.AsyncTask;

import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Unbinds this phone from the account: drops its push registration and binding.
 */
class UnregisterTask extends AsyncTask<String, Void, Boolean> {
    final DeviceMainActivity activity;

    UnregisterTask(DeviceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        AntivirusUtils.resetDeviceBinding();
        activity.prefs.edit().putBoolean("GCMRegister", false).putBoolean("GCMUnRegister", false)
                .putBoolean("BCPUnRegister", false).commit();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean done) {
        DeviceMainActivity.onUnregisterSuccess(activity);
    }
}
