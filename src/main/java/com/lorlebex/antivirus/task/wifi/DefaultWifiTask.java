package com.lorlebex.antivirus.task.wifi;

import com.lorlebex.antivirus.b.a.BaseEvent2;

/**
 * Event with a null stage. The constructor is protected, so only this package or subclasses create
 * it.
 */
public class DefaultWifiTask extends BaseEvent2 {
    protected DefaultWifiTask() {
        super(null);
    }
}
