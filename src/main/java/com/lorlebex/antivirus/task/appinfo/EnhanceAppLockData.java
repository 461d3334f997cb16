package com.lorlebex.antivirus.task.appinfo;

import com.lorlebex.antivirus.b.a.BaseEvent;

/**
 * Event for GenAppInfoTask. It holds nothing beyond the task id.
 */
public class EnhanceAppLockData extends BaseEvent {
    public EnhanceAppLockData(String taskId) {
        super(taskId);
    }
}
