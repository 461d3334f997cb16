package com.lorlebex.antivirus.task.versioncheck;

import android.content.Context;

import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.task.TaskState;
import com.lorlebex.antivirus.utils.PackageUtils;

/**
 * Asks the update server (AppConfig.getServerUrl() + "/app/version") whether a newer version than the installed one
 * exists, and posts the answer.
 */
public class VersionCheckTask extends BackgroundTask {
    private final Context context;

    public VersionCheckTask(VersionCheckEvent event, Context context) {
        this.event = event;
        this.context = context;
        taskKey = "VersionCheckTask";
    }

    @Override
    public void run() {
        String url = PackageUtils.getUpdateUrl(context);
        ((VersionCheckEvent) event).setUpdateUrl(url);
        event.setSuccess(!"".equals(url));
        event.setFinished(true);
        state = TaskState.COMPLETE;
        dispatch(event);
    }
}
