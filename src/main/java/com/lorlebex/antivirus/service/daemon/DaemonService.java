package com.lorlebex.antivirus.service.daemon;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import unnamed.ErrorLogger;

/**
 * Keeps itself alive only for the one start request: it promotes itself below API 26, stops at
 * once, and removes the notification when destroyed.
 */
public class DaemonService extends Service {
    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Below API 26 only; any failure of startForeground is logged and ignored, and the
            // service still stops itself.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // The id must be nonzero for startForeground to take effect.
                startForeground(0xFFFF, new Notification());
            }
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception e2) {
                // Logging failures are ignored
            }
        }

        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
