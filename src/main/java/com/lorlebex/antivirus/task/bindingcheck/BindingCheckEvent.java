/*
 * Event with no fields of its own, which BindingCheckTask fills and dispatches.
 */
package com.lorlebex.antivirus.task.bindingcheck;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class BindingCheckEvent extends BaseEvent2 {
    public BindingCheckEvent(String taskName) {
        super(taskName);
    }
}
