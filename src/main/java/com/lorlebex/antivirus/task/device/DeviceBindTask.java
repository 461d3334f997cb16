/*
 * Sends the account details held in a DeviceBindInfo through AntivirusUtils.sendRemoteCommand. It
 * posts the result twice: once at the start, and once when done, with verified set to whether the
 * send succeeded.
 */
package com.lorlebex.antivirus.task.device;

import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.task.TaskState;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class DeviceBindTask extends AppTask {
    public DeviceBindTask(DeviceBindInfo info) {
        result = info;
        key = "DeviceBindTask";
    }

    @Override
    public void run() {
        result.log("Action Start : " + ((DeviceBindInfo) result).getAccountId() + " " + ((DeviceBindInfo) result).getUsername());
        postResult(result);

        // The arguments go in the order account id, password, phone, username, email, which must
        // line up with sendRemoteCommand's parameters.
        boolean isSuccess = AntivirusUtils.sendRemoteCommand(((DeviceBindInfo) result).getAccountId(),
                ((DeviceBindInfo) result).getPassword(),
                ((DeviceBindInfo) result).getPhone(),
                ((DeviceBindInfo) result).getUsername(),
                ((DeviceBindInfo) result).getEmail());
        result.log("Action Sent : " + isSuccess);

        ((DeviceBindInfo) result).setVerified(isSuccess);
        result.setDone(true);
        postResult(result);

        // Unlike BindDeviceTask, this task sets its state after the final post.
        state = TaskState.COMPLETE;
    }
}
