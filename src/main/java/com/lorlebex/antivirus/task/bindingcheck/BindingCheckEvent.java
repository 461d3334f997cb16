package com.lorlebex.antivirus.task.bindingcheck;

import com.lorlebex.antivirus.b.a.BaseEvent;

/**
 * Completion event for BindingCheckTask. It carries no fields beyond those of BaseEvent.
 */
public class BindingCheckEvent extends BaseEvent {
    public BindingCheckEvent(String taskName) {
        super(taskName);
    }
}
