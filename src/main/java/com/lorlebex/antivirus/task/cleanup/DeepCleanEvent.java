/*
 * Event with no fields of its own, which DeepCleanInitializationTask fills and dispatches.
 */
package com.lorlebex.antivirus.task.cleanup;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class DeepCleanEvent extends BaseEvent2 {
    public DeepCleanEvent(String taskName) {
        super(taskName);
    }
}
