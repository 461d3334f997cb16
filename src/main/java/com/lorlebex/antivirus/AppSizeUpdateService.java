/*
 * Recomputes the sizes of the known app list through PackageUtils each time it is started, then
 * stops itself; it cannot be bound.
 */
package com.lorlebex.antivirus;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorlebex.antivirus.utils.AppInfo;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.List;

public class AppSizeUpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The service is starting, due to a call to startService() */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        List<AppInfo> appInfoList = AntivirusApp.getAppInfoList();
        new StringBuilder("updating app sizes of (")
                .append(appInfoList.size() > 0 ? (Object) Integer.valueOf(appInfoList.size()) : "0").append(") apps...");
        // Runs in onStartCommand, which Android calls on the main thread, so the whole size
        // calculation happens there.
        PackageUtils.computeSizes(appInfoList);
        
        // The service stops as soon as the sizes are computed, and the value from super's
        // onStartCommand is returned.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
