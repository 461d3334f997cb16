/*
 * Event type holding only a task id; BindDeviceTask takes it as its event.
 */
package com.lorlebex.antivirus.task.devicebind;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class DeviceBindRequest extends BaseEvent2 {
    public DeviceBindRequest(String taskId) {
        super(taskId);
    }
}
