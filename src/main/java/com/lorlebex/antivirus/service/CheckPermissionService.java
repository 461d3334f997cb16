package com.lorlebex.antivirus.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lorlebex.antivirus.ui.screen.ActivityOverlayPermission;

public class CheckPermissionService extends Service {
    public CheckPermissionService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    Context appContext;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            appContext = CheckPermissionService.this;

            final Intent checkPermissionActivity = new Intent(CheckPermissionService.this, ActivityOverlayPermission.class);
            checkPermissionActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(checkPermissionActivity);

            checkOverlayPermission();
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * The wait thread runs on its own, so the service stops itself at once. START_NOT_STICKY keeps
     * it from being restarted after a kill.
     */
    private void checkOverlayPermission() {
        PermissionWaitThread waitThread = new PermissionWaitThread(this);
        waitThread.start();

        this.stopSelf();
    }
}
