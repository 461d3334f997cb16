package com.lorlebex.antivirus.findmydevice;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Gets a push id once (with Play services; kept as GCMDeviceRegistrationID), registers this phone
 * with the server under the signed-in account (so it can be located and given commands), then
 * shows the anti-theft functions as enabled.
 */
class RegisterTask extends AsyncTask<String, Void, Boolean> {
    final DeviceMainActivity activity;
    final String value;

    RegisterTask(DeviceMainActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            if (activity.gcmInstance != null && activity.gcmRegistrationId.isEmpty()) {
                activity.gcmRegistrationId = activity.gcmInstance.register(activity.getString(R.string.GCM_SENDER_ID));
                activity.prefs.edit().putString("GCMDeviceRegistrationID", activity.gcmRegistrationId).commit();
            }
            AntivirusUtils.registerDeviceWithServer(activity.getApplicationContext());
            return true;
        } catch (RuntimeException | java.io.IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean registered) {
        activity.registerTask = null;
        if (registered) {
            activity.prefs.edit().putBoolean("GCMRegister", true).putBoolean("GCMUnRegister", false)
                    .putBoolean("DisableDevice", false).commit();
            activity.functionDisableLayout.setVisibility(View.GONE);
        } else {
            Toast.makeText(activity, R.string.device_register_fail, Toast.LENGTH_LONG).show();
        }
    }
}
