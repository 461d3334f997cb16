/*
 * Background task that registers the device with Google Cloud Messaging and then with the server.
 * run() dispatches a start log and calls registerGcmId. It then logs the stored device_binding
 * preference and dispatches the finished event. Registration happens only when Play Services are
 * available and no registration id is stored yet.
 */
package com.lorlebex.antivirus.task.devicebind;

import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.task.TaskState;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.io.IOException;

public class BindDeviceTask extends BackgroundTask {

    public BindDeviceTask(DeviceBindRequest request) {
        event = request;
        taskKey = "DeviceBindTask";
    }

    @Override
    public void run() {
        event.addLog("Bind Device Start");
        dispatch(event);

        registerGcmId();
        event.addLog("Bind Device = " + AppDataHelper.getBooleanPref("device_binding", false));

        state = TaskState.COMPLETE;
        event.setDone(true);
        dispatch(event);
    }

    private void registerGcmId() {
        if (AntivirusUtils.isGooglePlayServicesAvailable()) {
            String regId = AppDataHelper.getStringPref("gcm_device_register_id", "");
            // An empty stored id is the only trigger for registration; once an id is saved, later
            // runs take the log branch and send nothing.
            if (regId.isEmpty()) {
                try {
                    String senderId = AntivirusApp.getAppContext().getResources().getString(R.string.GCM_SENDER_ID);
                    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(AntivirusApp.getAppContext());
                    regId = gcm.register(senderId);
                    Log.v("AV", "Get GCM Reg ID = " + regId);
                    AppDataHelper.putStringPref("gcm_device_register_id", regId);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;

                }
                AntivirusUtils.registerDeviceWithServer(AntivirusApp.getAppContext());
                AppDataHelper.putBooleanPref("DEVICE_BINDING_FINISHED", true);
            } else {
                Log.v("AV", "Retrieve GCM Reg ID = " + regId);
            }
        }
    }
}
