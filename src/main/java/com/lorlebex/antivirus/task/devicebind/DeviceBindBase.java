package com.lorlebex.antivirus.task.devicebind;

import com.lorlebex.antivirus.b.a.BaseEvent;

/**
 * Only subclasses can construct this, and always with a null task id.
 */
public class DeviceBindBase extends BaseEvent {

    protected DeviceBindBase() {
        // base event without an id
        super(null);
    }

}
