/*
 * AppTask that holds a partial wake lock around its subclass's doWork, keeping the CPU awake;
 * afterwards the lock is released if it is still held.
 */
package com.lorlebex.antivirus.task;

import android.content.Context;
import android.os.PowerManager;

import com.lorlebex.antivirus.AntivirusApp;

public abstract class WakeLockTask extends AppTask {

    PowerManager.WakeLock wl;

    @Override
    public void run() {
        wl = ((PowerManager) AntivirusApp.getAppContext().getSystemService(
                Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "WakefulTask");
        wl.acquire();
        doWork();
        if (wl != null && wl.isHeld())
            wl.release();
    }

    public abstract void doWork();
}
