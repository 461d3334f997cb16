/*
 * Sends a heartbeat through PackageHelper on the IntentService worker thread each time the service
 * is started, whatever the intent holds.
 */
package com.lorlebex.antivirus.utils;

import android.app.IntentService;
import android.content.Intent;

public class HeartbeatService extends IntentService {

    public HeartbeatService() {
        super("HeartbeatService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PackageHelper.sendHeartbeat();
    }
}
