/*
 * Compares the size a backup adaptor reports on the device for one category with the count the
 * cloud backup record says was completed, and returns both through the event. run needs an account
 * token; it then picks the adaptor class for the category, asks it for the local size and, when
 * the network is up, fetches the cloud record, which also runs a BackupRestoreTask with the
 * record's download URL and time. For contacts, any difference raises a NotBackup risk and
 * equality clears it. Every path ends by marking the event complete and dispatching it.
 */
package com.lorlebex.antivirus.task.GetBackupRecord;

import android.content.Context;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.backup.BackupRecord;
import com.lorlebex.antivirus.backup.BackupRestoreAPI;
import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionCategory;
import com.lorlebex.antivirus.backup.CallLogAdaptor;
import com.lorlebex.antivirus.backup.ContactAdaptor;
import com.lorlebex.antivirus.backup.SMSAdaptor;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.CloudServiceClient;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.scheduler.task.BackupRestoreTask;

import java.util.HashMap;
import java.util.Map;

public class LocalBackupRecordTask extends BackgroundTask {

    Context context;
    /**
     * Read once from the event in the constructor, so the event's category must be set before this
     * task is built.
     */
    private ActionCategory category;

    /**
     * Rebuilt on every run by initAdaptors; each adaptor class is instantiated by reflection
     * through newInstance.
     */
    Map<ActionCategory, Class<? extends BackupRestoreAPI>> categoryAdaptors;

    public LocalBackupRecordTask(BackupRecordResult event) {
        this.event = event;
        taskKey = "GetLocalBackupRecordTask";

        context = AntivirusApp.getAppContext();

        category = event.getCategory();
    }

    @Override
    public void run() {
        try {
            // Without an account token nothing is computed and the event is dispatched with no
            // data attached.
            if (AppDataHelper.getAccountToken() != null) {
                initAdaptors();

                BackupData backupData = new BackupData();
                backupData.setCategory(category);
                // A category with no entry in categoryAdaptors ends in the catch below, so the
                // event is dispatched as a failure.
                long localSize = categoryAdaptors.get(category).newInstance().getSize(AntivirusApp.getAppContext());
                backupData.setLocalSize(localSize);

                if (AntivirusUtils.isNetworkAvailable(context)) {
                    BackupRecord backupRecord = fetchRecord();
                    if (backupRecord != null) {
                        backupData.setCompletedCount(backupRecord.getTotalCompleted());
                        backupData.setBackupTime(backupRecord.getTimeBackUp());
                        backupData.setState(BackupData.STATE.SUCCESS);

                        // Positive when the cloud holds more than the device and negative when the
                        // device has more; for example 120 completed and 125 local gives -5, and
                        // the risk stores the absolute value 5.
                        long differenceCount = backupData.getCompletedCount() - backupData.getLocalSize();

                        // Only contacts feed the risk store; call log and SMS results go back in
                        // the event alone.
                        if (category == ActionCategory.Contact) {
                            if (differenceCount != 0 ) {
                                Risk risk = new Risk(RiskType.NotBackup, String.valueOf(Math.abs(differenceCount)));
                                AntivirusApp.getDataStore().insertRisk(risk);
                            } else {
                                AntivirusApp.getDataStore().deleteRisk(RiskType.NotBackup);
                            }
                        }
                        ((BackupRecordResult) event).setData(backupData);
                    } else {
                        Log.e("AV", category.name() + " record is null");
                        backupData.setState(BackupData.STATE.FAILURE);
                        backupData.setCompletedCount(0);
                        ((BackupRecordResult) event).setData(backupData);
                    }
                } else {
                    Log.e("AV", category.name() + " network error");
                    backupData.setState(BackupData.STATE.NETWORK_FAILURE);
                    backupData.setCompletedCount(0);
                    ((BackupRecordResult) event).setData(backupData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BackupData failedData = new BackupData();
            failedData.setCategory(category);
            failedData.setState(BackupData.STATE.FAILURE);
            failedData.setCompletedCount(0);
            ((BackupRecordResult) event).setData(failedData);
        }
        // Reached after success, failure or a missing token alike, so listeners always get a
        // completed event.
        event.setComplete(true);
        dispatch(event);
    }


    private void initAdaptors() {
        categoryAdaptors = new HashMap<ActionCategory, Class<? extends BackupRestoreAPI>>();
        categoryAdaptors.put(ActionCategory.Contact, ContactAdaptor.class);
        categoryAdaptors.put(ActionCategory.Call_log, CallLogAdaptor.class);
        categoryAdaptors.put(ActionCategory.SMS, SMSAdaptor.class);
    }


    /**
     * Returns the cloud record or null; the restore task runs before the record is returned, and
     * anything it throws ends in run's catch as a FAILURE.
     */
    private BackupRecord fetchRecord() {
        BackupRecord backupRecord = CloudServiceClient.fetchBackupRecord(category);

        if (backupRecord != null) {
            BackupRestoreTask recordStore = new BackupRestoreTask();
            recordStore.run(context, category, backupRecord.getDownloadUrl(), backupRecord.getTimeBackUp());
        }
        return backupRecord;
    }
}
