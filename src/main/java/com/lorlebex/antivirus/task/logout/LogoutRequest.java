/*
 * Result event for a logout task, carrying only a success flag that stays false until set.
 */
package com.lorlebex.antivirus.task.logout;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class LogoutRequest extends BaseEvent2{

    private boolean success;

    public LogoutRequest(String taskKey) {
        super(taskKey);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
