/*
 * Caches the device's system apps through PackageUtils, then marks its event done, dispatches it
 * and removes its data store entry. Next it reads the stored system apps and checks each one
 * against the adups_packages string-array resource. For each match it submits an ApkAskTask,
 * carrying that app's info, to the shared TaskExecutor. These follow-up submissions happen after
 * this task has already reported itself complete.
 */
package com.lorlebex.antivirus.task.appinfo;

import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.TaskState;
import com.lorlebex.antivirus.task.apk.ApkAskData;
import com.lorlebex.antivirus.task.apk.ApkAskTask;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.Arrays;
import java.util.List;

/**
 * update app info
 *
 */
public class GenSystemAppInfoTask extends BackgroundTask {

    public GenSystemAppInfoTask(GenAppInfoData genAppInfoData) {
        event = genAppInfoData;
        taskKey = "GenSystemAppInfoTask";
    }

    @Override
    public void run() {
        AntivirusApp.getDataStore().insertTask(this);
        PackageUtils.cacheSystemApps(AntivirusApp.getAppContext());

        event.setDone(true);
        event.addLog("GenSystemAppInfoTask finished");

        dispatch(event);
        state = TaskState.COMPLETE;
        AntivirusApp.getDataStore().deleteTask(taskKey);


        String[] adupspackagesarray = AntivirusApp.getAppContext().getResources().getStringArray(R.array.adups_packages);
        List<NewAppInfo> list = AntivirusApp.getDataStore().getSystemAppInfos();
        for(NewAppInfo newAppInfo: list){
            // Arrays.asList wraps the resource array again for every app; contains does a linear,
            // case-sensitive match on package name.
            if(Arrays.asList(adupspackagesarray).contains(newAppInfo.getPackageName())){
                Log.d("AV", "Adups: add system app" + newAppInfo.getPackageName());
                ApkAskData apkAskData = new ApkAskData("ApkAskEvent");
                apkAskData.setApkInfo(newAppInfo);
                ApkAskTask apkAskTask = new ApkAskTask(apkAskData);
                TaskExecutor.getInstance().submit(apkAskTask);
            }
        }

    }


}
