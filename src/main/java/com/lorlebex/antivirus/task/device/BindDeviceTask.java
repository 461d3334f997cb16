/*
 * Registers the device for Google Cloud Messaging once and reports progress through its result
 * event. run posts the result at the start and then calls registerGcm. It then logs the
 * device_binding preference, marks the task complete and posts the result again with done set.
 * registerGcm does nothing without Play Services and only logs a cached registration id. Without a
 * cached id, it fetches a new id with the senderID resource, stores it, registers the device with
 * the server and sets DEVICE_BINDING_FINISHED.
 */
package com.lorlebex.antivirus.task.device;

import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.task.TaskState;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.io.IOException;

public class BindDeviceTask extends AppTask {
    public BindDeviceTask(DeviceBindResult info) {
        result = info;
        // The key string is the same one DeviceBindTask uses.
        key = "DeviceBindTask";
    }

    @Override
    public void run() {
        result.log("Bind Device Start");
        postResult(result);
        registerGcm();
        result.log("Bind Device = " + AppDataHelper.getBooleanPref("device_binding", false));
        // State is set before the final post, so it already reads COMPLETE when the done result
        // goes out.
        state = TaskState.COMPLETE;

        result.setDone(true);
        postResult(result);
    }

    private void registerGcm() {
        if (AntivirusUtils.isGooglePlayServicesAvailable()) {
            String regid = AppDataHelper.getStringPref("gcm_device_register_id", "");
            // The empty default stands for "no id stored", so a network registration happens only
            // while no id is cached.
            if (regid.isEmpty()) {
                try {
                    String senderID = AntivirusApp.getAppContext().getResources().getString(R.string.senderID);
                    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(AntivirusApp.getAppContext());
                    // register makes a blocking network call and can throw IOException.
                    regid = gcm.register(senderID);
                    Log.v("AV", "Get GCM Reg ID = " + regid);
                    AppDataHelper.putStringPref("gcm_device_register_id", regid);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // Returning here skips the server registration and the finished flag. Because
                    // no id was stored, the next run tries again from the start.
                    return;
                }
                // Reached only after a fresh id has been stored; a run that finds a cached id
                // never repeats this server call.
                AntivirusUtils.registerDeviceWithServer(AntivirusApp.getAppContext());
                AppDataHelper.putBooleanPref("DEVICE_BINDING_FINISHED", true);
            } else {
                Log.v("AV", "Retrieve GCM Reg ID = " + regid);
            }
        }
    }
}
