/*
 * Event subclass with no fields of its own; BindDeviceTask posts it.
 */
package com.lorlebex.antivirus.task.device;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class DeviceBindResult extends BaseEvent2 {
    public DeviceBindResult(String id) {
        super(id);
    }
}
