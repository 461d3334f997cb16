/*
 * Result event for the ignored-apps upload; PostIgnoredAppsTask sets success from the server's
 * JSON reply before dispatching the event as finished.
 */
package com.lorlebex.antivirus.task.ignoredapps;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class IgnoredAppsTaskParams extends BaseEvent2 {
    private boolean success;

    public IgnoredAppsTaskParams(String context) {
        super(context);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
