/*
 * Backs up one category (contacts, call log or SMS) by creating its adaptor and posting the total
 * size first. The adaptor then gathers the items while BackupProgressListener posts stored sizes,
 * and the backup file is uploaded through CloudApi. A successful upload stores a BackupRecord and
 * starts BackupRestoreService for the category. A failed upload reports NETWORK_FAILURE. Every
 * post reuses the same result object, and only the last has finished set. Any exception ends with
 * FAILURE and a finished post.
 */
package com.lorlebex.antivirus.task.localbackup;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.backup.BackupRecord;
import com.lorlebex.antivirus.backup.BackupRestoreAPI;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.backup.BackupRestoreService;
import com.lorlebex.antivirus.backup.CallLogAdaptor;
import com.lorlebex.antivirus.backup.ContactAdaptor;
import com.lorlebex.antivirus.backup.SMSAdaptor;
import com.lorlebex.antivirus.backup.task.ProgressCallBack;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.task.backup2.BackupStatus;
import com.lorlebex.antivirus.utils.CloudApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Backs up the local items of one category. This task reports progress while reading them.
 *
 */
public class GetLocalBackupRecordTask extends AppTask {
    Map<BackupRestoreConstant.ActionCategory, Class<? extends BackupRestoreAPI>> adaptors;
    Context context;
    private BackupRestoreConstant.ActionCategory category;

    public GetLocalBackupRecordTask(BackupRecordResult result) {
        this.result = result;
        key = "GetLocalBackupRecordTask";
        this.context = AntivirusApp.getAppContext();
        // The category is read once here, so the result's action category must be set before the
        // task is built.
        category = result.actionCategory;
    }

    private void initAdaptors() {
        adaptors = new HashMap<>();
        adaptors.put(BackupRestoreConstant.ActionCategory.Contact, ContactAdaptor.class);
        adaptors.put(BackupRestoreConstant.ActionCategory.Call_log, CallLogAdaptor.class);
        adaptors.put(BackupRestoreConstant.ActionCategory.SMS, SMSAdaptor.class);
    }

    @Override
    public void run() {
        try {
            // get all storable items

            initAdaptors();
            // The adaptor is created reflectively. A category without a map entry makes get return
            // null, and the exception that follows ends in the catch with FAILURE.
            BackupRestoreAPI adaptor = adaptors.get(category).newInstance();
            long totalSize=adaptor.getSize(AntivirusApp.getAppContext());
            ((BackupRecordResult) result).setTotalSize(totalSize);
            ((BackupRecordResult) result).setStatus(BackupStatus.SUCCESS);
            // This first post is not finished and gives listeners the total before gathering
            // starts.
            postResult(result);

            ProgressCallBack call=new BackupProgressListener(this);

            long[] sizes = adaptor.getAllStorable(context,call);

            // The same timestamp is used for the upload and the stored record.
            long currentTime = System.currentTimeMillis();

            // upload, then store the record
            boolean success = CloudApi.uploadBackup(category, adaptor.getBackupStoragePath(), currentTime);
            if (!success) {
                ((BackupRecordResult) result).setStatus(BackupStatus.NETWORK_FAILURE);
                sizes[1] = 0l;
            } else {
                ((BackupRecordResult) result).setStatus(BackupStatus.SUCCESS);
                BackupRecord record = new BackupRecord(currentTime, BackupRestoreConstant.ActionType.BackUp, category, sizes[0], sizes[1]);
                AntivirusApp.getDataManager().insertBackupRecord(record);
                // watch the category for changes since this backup
                context.startService(new Intent(context, BackupRestoreService.class).putExtra("action_category", category.name()));

            }


            ((BackupRecordResult) result).setSizes(sizes);
            // Finished is set before the last post so receivers can tell it is final.
            result.setFinished(true);
            postResult(result);

        } catch (Exception ex) {
            ex.printStackTrace();
            ((BackupRecordResult) result).setStatus(BackupStatus.FAILURE);
            result.setFinished(true);
            postResult(result);
        }
    }


}
