/*
 * Event subclass with no fields of its own; the constructor only hands the id up.
 */
package com.lorlebex.antivirus.task.appinfo;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class AppInfoRequest extends BaseEvent2 {
    public AppInfoRequest(String id) {
        super(id);
    }
}
