package com.lorlebex.antivirus.task.label;

import com.lorlebex.antivirus.b.a.BaseEvent2;

/**
 * Event whose stage string is also kept in the public label field.
 */
public class LabeledTask extends BaseEvent2 {
    public String label;

    public LabeledTask(String label) {
        super(label);
        this.label = label;
    }

    /** Set when the app named by label was put on the ignore list. */
    private boolean ignored;

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public boolean isIgnored() {
        return ignored;
    }
}
