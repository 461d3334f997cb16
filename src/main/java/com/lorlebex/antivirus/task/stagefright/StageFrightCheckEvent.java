package com.lorlebex.antivirus.task.stagefright;

import com.lorlebex.antivirus.b.a.BaseEvent;

/**
 * Done when the check for the Stagefright media flaw has stored its result.
 */
public class StageFrightCheckEvent extends BaseEvent {

    public StageFrightCheckEvent(String name) {
        super(name);
    }
}
