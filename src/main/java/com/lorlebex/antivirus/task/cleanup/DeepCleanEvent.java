package com.lorlebex.antivirus.task.cleanup;

import com.lorlebex.antivirus.b.a.BaseEvent;

/**
 * Completion event for DeepCleanInitializationTask. It adds no fields to BaseEvent.
 */
public class DeepCleanEvent extends BaseEvent {
    public DeepCleanEvent(String taskName) {
        super(taskName);
    }
}
