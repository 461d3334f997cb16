package com.lorlebex.sdcard.residue;

import android.app.ActivityManager;

import java.util.List;

/**
 * Every two seconds, credits new folders on external storage to the app in the foreground.
 */
class DetectThread extends Thread {
    final AppFolderDetect detect;

    DetectThread(AppFolderDetect detect) {
        this.detect = detect;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            List<ActivityManager.RunningAppProcessInfo> processes = detect.activityManager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo p : processes) {
                    if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        AppFolderDetect.scanForNewFiles(detect, p.processName);
                        break;
                    }
                }
            }
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
