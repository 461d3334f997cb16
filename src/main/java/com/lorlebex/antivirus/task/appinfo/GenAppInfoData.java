/*
 * Event type holding only a task id; GenSystemAppInfoTask takes it as its event.
 */
package com.lorlebex.antivirus.task.appinfo;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class GenAppInfoData extends BaseEvent2 {

    public GenAppInfoData(String taskId) {
        super(taskId);
    }
}
