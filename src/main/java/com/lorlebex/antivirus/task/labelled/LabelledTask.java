/*
 * Event whose public label is initialised to the same key given to BaseEvent2.
 */
package com.lorlebex.antivirus.task.labelled;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class LabelledTask extends BaseEvent2 {

    public String label;

    public LabelledTask(String key) {
        super(key);
        this.label = key;
    }
}
