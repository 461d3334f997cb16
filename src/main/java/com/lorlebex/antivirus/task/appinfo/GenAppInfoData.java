package com.lorlebex.antivirus.task.appinfo;

import com.lorlebex.antivirus.b.a.BaseEvent;

/**
 * Event for GenSystemAppInfoTask. It holds nothing beyond the task id.
 */
public class GenAppInfoData extends BaseEvent {

    public GenAppInfoData(String taskId) {
        super(taskId);
    }
}
