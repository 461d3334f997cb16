package com.lorlebex.antivirus.task;

import android.content.Context;
import android.os.PowerManager;

import com.lorlebex.antivirus.AntivirusApp;

/**
 * Creates a partial wake lock before doing the work and releases it afterwards if it is held
 */
public abstract class WakefulTask extends BackgroundTask {
    PowerManager.WakeLock wl;

    @Override
    public void run() {
        PowerManager pm = (PowerManager) AntivirusApp.getAppContext().getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"WakefulTask");
        wl.acquire();

        doWork();

        if (wl != null && wl.isHeld()) {
            wl.release();
        }
    }

    public abstract void doWork();
}
