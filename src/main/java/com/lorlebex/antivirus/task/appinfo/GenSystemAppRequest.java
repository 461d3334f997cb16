/*
 * Event subclass with no own state; it only forwards its id upward.
 */
package com.lorlebex.antivirus.task.appinfo;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class GenSystemAppRequest extends BaseEvent2 {
    public GenSystemAppRequest(String id) {
        super(id);
    }
}
