/*
 * Event reporting whether the last device list query succeeded; success stays false until
 * GetDeviceListTask sets it.
 */
package com.lorlebex.antivirus.task.device;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class DeviceListResult extends BaseEvent2 {
    boolean success;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public DeviceListResult(String id) {
        super(id);
    }
}
