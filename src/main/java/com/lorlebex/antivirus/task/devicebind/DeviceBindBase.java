package com.lorlebex.antivirus.task.devicebind;

import com.lorlebex.antivirus.b.a.BaseEvent2;

/**
 * Only subclasses can construct this, and always with a null task id.
 */
public class DeviceBindBase extends BaseEvent2 {

    protected DeviceBindBase() {
        // base event without an id
        super(null);
    }

}
