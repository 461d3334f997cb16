/*
 * Event type holding only a task id, with no fields of its own.
 */
package com.lorlebex.antivirus.task.datacollect;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class CollectData extends BaseEvent2 {
    public CollectData(String taskId) {
        super(taskId);
    }
}
