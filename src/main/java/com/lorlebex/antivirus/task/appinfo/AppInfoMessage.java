/*
 * Event subclass that adds no state; it only forwards its id to BaseEvent2.
 */
package com.lorlebex.antivirus.task.appinfo;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class AppInfoMessage extends BaseEvent2 {
    public AppInfoMessage(String id) {
        super(id);
    }
}
