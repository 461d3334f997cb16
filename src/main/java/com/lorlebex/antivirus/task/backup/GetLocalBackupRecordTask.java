/*
 * Backs up one data category. It picks the adaptor class for the event's category, instantiates
 * it, reports the total size, collects the storable data with progress updates, and then uploads
 * the adaptor's storage path. The same BackupTaskData is dispatched after the total size is known,
 * on each progress step, and once more as complete with a SUCCESS, NETWORK_FAILURE or FAILURE
 * state. Only a successful upload writes a BackupRecord.
 */
package com.lorlebex.antivirus.task.backup;

import android.content.Context;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.backup.BackupRecord;
import com.lorlebex.antivirus.backup.BackupRestoreAPI;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.backup.CallLogAdaptor;
import com.lorlebex.antivirus.backup.ContactAdaptor;
import com.lorlebex.antivirus.backup.SMSAdaptor;
import com.lorlebex.antivirus.backup.task.ProgressCallBack;
import com.lorlebex.antivirus.task.GetBackupRecord.BackupData;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.CloudServiceClient;

import java.util.HashMap;
import java.util.Map;

public class GetLocalBackupRecordTask extends BackgroundTask {

	Context context;

	private BackupRestoreConstant.ActionCategory category;

	Map<BackupRestoreConstant.ActionCategory, Class<? extends BackupRestoreAPI>> adaptors;

	public GetLocalBackupRecordTask(BackupTaskData data) {
		this.event = data;
		taskKey = "GetLocalBackupRecordTask";
		context = AntivirusApp.getAppContext();

		// The category is copied once here, so changing it on the event later does not change what
		// this task backs up.
		category = data.category;
	}

	/**
	 * Rebuilt on every run; it maps only Contact, Call_log and SMS.
	 */
	private void initAdaptors() {
		adaptors = new HashMap<BackupRestoreConstant.ActionCategory, Class<? extends BackupRestoreAPI>>();
		adaptors.put(BackupRestoreConstant.ActionCategory.Contact, ContactAdaptor.class);
		adaptors.put(BackupRestoreConstant.ActionCategory.Call_log, CallLogAdaptor.class);
		adaptors.put(BackupRestoreConstant.ActionCategory.SMS, SMSAdaptor.class);
	}

	@Override
	public void run() {
		try {

			initAdaptors();

			// A category missing from the map yields null. The resulting exception is logged,
			// and a failed completion event is sent.
			Class<? extends BackupRestoreAPI> c = adaptors.get(category);

			// Reflection needs an accessible no-argument constructor in the adaptor class; without
			// one, the failure path runs.
			BackupRestoreAPI instance = c.newInstance();

			//get total size
			long totalSize = instance.getSize(AntivirusApp.getAppContext());
			((BackupTaskData)event).setTotalSize(totalSize);
			// This first dispatch is not complete yet and carries only the total size.
			dispatch(event);

			ProgressCallBack progressCallBack = new BackupProgressListener(this);
			long[] sizes = instance.getAllStorable(context, progressCallBack);

			// The same timestamp is passed to both the upload and the persisted record.
			long ts = System.currentTimeMillis();
			if (!CloudServiceClient.uploadBackup(category,
					instance.getBackupStoragePath(), ts)) {

				((BackupTaskData)event).setState(BackupData.STATE.NETWORK_FAILURE);
				
				// The event still reports sizes, with index 1 zeroed and index 0 kept, and no
				// record is written.
				sizes[1] = 0;
				
			} else {
				((BackupTaskData)event).setState(BackupData.STATE.SUCCESS);
				
				//persist record
				BackupRecord record = new BackupRecord(ts,
						BackupRestoreConstant.ActionType.BackUp, category,
						sizes[0], sizes[1]);
				AntivirusApp.getDataStore().insertBackupRecord(record);
			}

			((BackupTaskData) event).setSizes(sizes);

			event.setComplete(true);
			dispatch(event);

		} catch (Exception e) {
			// The state is FAILURE, and sizes is not set by this run.
			e.printStackTrace();
			((BackupTaskData)event).setState(BackupData.STATE.FAILURE);
			event.setComplete(true);
			dispatch(event);
		}
	}

}
