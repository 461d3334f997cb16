package com.lorlebex.antivirus.task.appinfo;

import com.lorlebex.antivirus.b.a.BaseEvent;

/**
 * Event for EnhanceAppLockTask. It holds nothing beyond the task id.
 */
public class AppInfoData extends BaseEvent {
    public AppInfoData(String taskId) {
        super(taskId);
    }
}
