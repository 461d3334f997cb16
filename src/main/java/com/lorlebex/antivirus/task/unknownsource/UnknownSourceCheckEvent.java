package com.lorlebex.antivirus.task.unknownsource;

import com.lorlebex.antivirus.b.a.BaseEvent;

/**
 * Done when the check for installs from unknown sources has stored its result.
 */
public class UnknownSourceCheckEvent extends BaseEvent {

    public UnknownSourceCheckEvent(String name) {
        super(name);
    }
}
