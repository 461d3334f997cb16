/*
 * Base event for Wi-Fi tasks, built with a null key.
 */
package com.lorlebex.antivirus.task.wifi;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class WifiTaskBase extends BaseEvent2 {

    protected WifiTaskBase() {
        super(null);
    }
}
