/*
 * Event whose bound flag GetDeviceListTask sets to true only when the server's device list request
 * succeeded.
 */
package com.lorlebex.antivirus.task.devicebind;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class DeviceBoundData extends BaseEvent2 {
    boolean bound;

    public DeviceBoundData(String taskId) {
        super(taskId);
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public boolean isBound() {
        return bound;
    }

}
