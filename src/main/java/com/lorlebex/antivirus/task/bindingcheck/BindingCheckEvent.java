package com.lorlebex.antivirus.task.bindingcheck;

import com.lorlebex.antivirus.core.event.BaseEvent;

/**
 * Completion event for BindingCheckTask. It carries no fields beyond those of BaseEvent.
 */
public class BindingCheckEvent extends BaseEvent {
    public BindingCheckEvent(String taskName) {
        super(taskName);
    }
}
