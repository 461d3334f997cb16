/*
 * Event type holding only a task id; EnhanceAppLockTask takes it as its event.
 */
package com.lorlebex.antivirus.task.appinfo;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class AppInfoData extends BaseEvent2 {
    public AppInfoData(String taskId) {
        super(taskId);
    }
}
