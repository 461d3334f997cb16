/*
 * Fills each loaded item's last-update time from PackageUtils on a background thread, started by
 * AppListLoadHandler after each load. When no PackageInfo comes back, the time is set to 0.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.pm.PackageInfo;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.PackageUtils;

class PackageTimeThread extends Thread {
    final AppBackupListFragment owner;

    PackageTimeThread(AppBackupListFragment owner)
    {
        super();
        this.owner = owner;
    }

    public void run()
    {
        for(int i = 0; i < owner.appList.size(); i++)
        {
            PackageInfo packageinfo = PackageUtils.getPackageInfo(owner.activity, ((NewAppInfo)owner.appList.get(i)).getPackageName());
            if(packageinfo != null)
                ((NewAppInfo)owner.appList.get(i)).setLastUpdate(packageinfo.lastUpdateTime);
            else
                ((NewAppInfo)owner.appList.get(i)).setLastUpdate(0L);
        }

    }
}
