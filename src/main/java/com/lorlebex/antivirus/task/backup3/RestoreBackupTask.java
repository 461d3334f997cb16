/*
 * Restores contacts, call log or SMS for the category on a BackupRestoreRequest, and reports
 * progress by reposting that same request. run creates the category's adaptor by reflection. When
 * the network is up, it first fetches the cloud record, downloads it and posts the completed
 * count. It then restores through the adaptor, with progress going through
 * RestoreProgressCallback, logs a restore record and posts the request as finished.
 */
package com.lorlebex.antivirus.task.backup3;

import android.content.Context;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.backup.BackupRecord;
import com.lorlebex.antivirus.backup.BackupRestoreAPI;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.backup.CallLogAdaptor;
import com.lorlebex.antivirus.backup.ContactAdaptor;
import com.lorlebex.antivirus.backup.SMSAdaptor;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.utils.CloudApi;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.scheduler.task.BackupRestoreTask;

import java.util.HashMap;
import java.util.Map;

public class RestoreBackupTask extends AppTask {
    Map<BackupRestoreConstant.ActionCategory, Class<? extends BackupRestoreAPI>> adaptors;

    private BackupRestoreConstant.ActionCategory category;

    Context context;

    public RestoreBackupTask(BackupRestoreRequest request) {
        result = request;
        key = "GetLocalBackupRecordTask";

        context = AntivirusApp.getAppContext();

        category = request.getCategory();
    }

    private void registerAdaptors() {
        adaptors = new HashMap<>();
        adaptors.put(BackupRestoreConstant.ActionCategory.Contact, ContactAdaptor.class);
        adaptors.put(BackupRestoreConstant.ActionCategory.Call_log, CallLogAdaptor.class);
        adaptors.put(BackupRestoreConstant.ActionCategory.SMS, SMSAdaptor.class);
    }

    @Override
    public void run() {

        try {

        registerAdaptors();
        // newInstance needs an accessible no-argument constructor on each adaptor. A reflection
        // failure ends in the catch blocks below, and then no finished result is posted.
        BackupRestoreAPI adaptor = adaptors.get(category).newInstance();


            if (AntivirusUtils.isNetworkAvailable(context)) {
                BackupRecord r = scheduleBackupDownload();

                if (r != null) {
                    ((BackupRestoreRequest) result).setCompleted(r.getTotalCompleted());

                    postResult(result);
                }
            }


        // Runs whether or not a cloud record was found. Elements 0 and 1 of the returned array
        // become the last two arguments of the stored BackupRecord.
        long[] results = adaptor.restoreAllStorable(context, null, new RestoreProgressCallback(this));

        long timeMs = System.currentTimeMillis();

        BackupRecord r = new BackupRecord(timeMs, BackupRestoreConstant.ActionType.Restore, category, results[0], results[1]);
        AntivirusApp.getDataManager().insertBackupRecord(r);

        ((BackupRestoreRequest)result).setIds(results);


            result.setFinished(true);
            postResult(result);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when CloudApi has no record for the category. In that case no download starts
     * and run skips the intermediate post.
     */
    private BackupRecord scheduleBackupDownload() {

        BackupRecord cloudRecord = CloudApi.getCloudRecord(category);

        if (cloudRecord != null) {

            BackupRestoreTask backupRestoreTask = new BackupRestoreTask();
            backupRestoreTask.run(context, category, cloudRecord.getDownloadUrl(), cloudRecord.getTimeBackUp());



        }

        return cloudRecord;
    }
}
