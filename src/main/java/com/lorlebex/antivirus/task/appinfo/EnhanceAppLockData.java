/*
 * Event type holding only a task id, with no fields of its own.
 */
package com.lorlebex.antivirus.task.appinfo;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class EnhanceAppLockData extends BaseEvent2 {
    public EnhanceAppLockData(String taskId) {
        super(taskId);
    }
}
