/*
 * Loads the cloud backup record for one category and posts a BackupResult on the given BackupTask.
 * run needs an account token; it then builds the category's adaptor and reads its size. When the
 * network is up, it fetches the record and compares completed items with that size, saving or
 * clearing the NotBackup risk for contacts. Every path, including any exception, marks the event
 * finished and posts it.
 */
package com.lorlebex.antivirus.task.backup2;

import android.content.Context;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.backup.BackupRecord;
import com.lorlebex.antivirus.backup.BackupRestoreAPI;
import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionCategory;
import com.lorlebex.antivirus.backup.CallLogAdaptor;
import com.lorlebex.antivirus.backup.ContactAdaptor;
import com.lorlebex.antivirus.backup.SMSAdaptor;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.utils.CloudApi;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.scheduler.task.BackupRestoreTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Task to get backup record from Local
 */
public class LocalBackupRecordTask extends AppTask {
	
	Context context;
	private ActionCategory category;
	Map<ActionCategory, Class<? extends BackupRestoreAPI>> adaptors;

	/**
	 * The category is copied once here, so changing it on the BackupTask later does not affect
	 * this run.
	 */
	public LocalBackupRecordTask(BackupTask task){
		result = task;
		key = "GetLocalBackupRecordTask";
		context = AntivirusApp.getAppContext();
		category = task.getCategory();
	}

	@Override
	public void run() {
		try{
			// Without an account token nothing is looked up and no BackupResult is attached; the
			// event is still finished and posted with a null result.
			if(AppDataHelper.getAccountToken()!=null) {
				initAdaptors();
				BackupResult backupResult = new BackupResult();
				backupResult.setCategory(category);
				// Only Contact, Call_log and SMS have adaptors. Any other category gets null here,
				// and the catch below logs the failure and posts a failed result.
				BackupRestoreAPI adaptor = adaptors.get(category).newInstance();
				backupResult.setSize(adaptor.getSize(AntivirusApp.getAppContext()));
				if (AntivirusUtils.isNetworkAvailable(context)) {
					BackupRecord record = loadBackupRecord();
					if (record != null) {
						backupResult.setCompleted(record.getTotalCompleted());
						backupResult.setBackupTime(record.getTimeBackUp());
						backupResult.setStatus(BackupStatus.SUCCESS);

						// Example: 120 completed against a size of 150 gives count -30, stored as
						// a NotBackup risk with detail "30"; equal values clear that risk instead.
						long count = backupResult.getCompleted() - backupResult.getSize();
						if (category == ActionCategory.Contact) {
							if (count != 0) {
								ThreatEntry threat = new ThreatEntry(RiskType.NotBackup, String.valueOf(Math.abs(count)));
								AntivirusApp.getDataManager().insertRisk(threat);
							} else {
								AntivirusApp.getDataManager().deleteRiskByType(RiskType.NotBackup);
							}
						}
						((BackupTask) result).setResult(backupResult);

					} else {
						Log.e("AV", category.name() + " record is null");
						backupResult.setStatus(BackupStatus.FAILURE);
						backupResult.setCompleted(0);
						((BackupTask) result).setResult(backupResult);
					}
				} else {
					Log.e("AV", category.name() + " network error");
					backupResult.setStatus(BackupStatus.NETWORK_FAILURE);
					backupResult.setCompleted(0);
					((BackupTask) result).setResult(backupResult);
				}
			}
			result.setFinished(true);
			postResult(result);
		}catch (Exception e){
			e.printStackTrace();
			BackupResult failedResult = new BackupResult();
			failedResult.setCategory(category);
			failedResult.setStatus(BackupStatus.FAILURE);
			failedResult.setCompleted(0);
			((BackupTask) result).setResult(failedResult);
			result.setFinished(true);
			postResult(result);
		}
	}

	/**
	 * Rebuilt on each run; maps the three supported categories to adaptor classes that run
	 * instantiates by reflection.
	 */
	private void initAdaptors() {
		adaptors = new HashMap<ActionCategory, Class<? extends BackupRestoreAPI>>();
        adaptors.put(ActionCategory.Contact, ContactAdaptor.class);
        adaptors.put(ActionCategory.Call_log, CallLogAdaptor.class);
        adaptors.put(ActionCategory.SMS, SMSAdaptor.class);
    }

    /**
     * Returns null when the cloud has no record; only a non-null record is handed to
     * BackupRestoreTask with its download URL and backup time.
     */
    private BackupRecord loadBackupRecord() {
		BackupRecord record = CloudApi.getCloudRecord(category);
		if (record != null) {
			new BackupRestoreTask().run(context, category, record.getDownloadUrl(), record.getTimeBackUp());
		}
		return record;
	}
	
}
