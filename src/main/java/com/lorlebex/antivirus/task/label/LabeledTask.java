package com.lorlebex.antivirus.task.label;

import com.lorlebex.antivirus.core.event.BaseEvent;

/**
 * Event whose stage string is also kept in the public label field.
 */
public class LabeledTask extends BaseEvent {
    public String label;

    public LabeledTask(String label) {
        super(label);
        this.label = label;
    }
}
