/*
 * Sends one remote command for the device described by a DeviceBindData event, using its device
 * id, serial, token, account and password. The outcome is recorded on that same event. The event
 * is dispatched once with a start log and again, marked done, after the call returns.
 */
package com.lorlebex.antivirus.task.devicebind;

import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.task.TaskState;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class DeviceBindTask extends BackgroundTask {

    public DeviceBindTask(DeviceBindData deviceBindData) {
        event = deviceBindData;
        taskKey = "DeviceBindTask";
    }

    @Override
    public void run() {
        // Each cast relies on the constructor having stored a DeviceBindData in event.
        event.addLog("Action Start : " + ((DeviceBindData) event).getDeviceId() + " " + ((DeviceBindData) event).getAccount());
        dispatch(event);

        // Blocking call. Its boolean, whether the server took the command, becomes the executed
        // flag; success marks the result as in.
        boolean ret =
        AntivirusUtils.sendRemoteCommand(((DeviceBindData) event).getDeviceId()
                , ((DeviceBindData) event).getSerial()
                , ((DeviceBindData) event).getToken()
                , ((DeviceBindData) event).getAccount()
                , ((DeviceBindData) event).getPassword());

        event.addLog("Action Sent : " + ret);

        ((DeviceBindData) event).setExecuted(ret);
        ((DeviceBindData) event).setSuccess(true);

        event.setDone(true);
        dispatch(event);
        state = TaskState.COMPLETE;
    }

}
