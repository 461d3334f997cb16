/*
 * Result event for uploading the ignored-app list. PostIgnoredAppsTask sets its success flag from
 * the server reply and sets it false on a failed reply or a parse error.
 */
package com.lorlebex.antivirus.task.postignoredapps;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class PostIgnoredAppsRequest extends BaseEvent2 {

    private boolean success;

    public PostIgnoredAppsRequest(String taskKey) {
        super(taskKey);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
