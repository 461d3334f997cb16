/*
 * Base event for device data; its protected constructor always passes a null id to BaseEvent2.
 */
package com.lorlebex.antivirus.task.device;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class BaseDeviceInfo extends BaseEvent2 {
    protected BaseDeviceInfo() {
        super(null);
    }
}
