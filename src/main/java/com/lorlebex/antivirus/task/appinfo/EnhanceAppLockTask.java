/*
 * Background task that resets the app-lock password when AntivirusUtils decides a reset is needed.
 * It then marks its AppInfoData event done, appends a finished log line and dispatches the event.
 */
package com.lorlebex.antivirus.task.appinfo;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Process EnhanceAppLock in background
 */
public class EnhanceAppLockTask extends BackgroundTask {

    public EnhanceAppLockTask(AppInfoData appInfoData) {
        this.event = appInfoData;
        taskKey = "EnhanceAppLockProcessTask";
    }

    @Override
    public void run() {
        AntivirusUtils.resetAppLockPasswordIfNeeded(AntivirusApp.getAppContext());
        event.setDone(true);
        event.addLog("EnhanceAppLockProcessTask finished");
        dispatch(event);
    }
}
