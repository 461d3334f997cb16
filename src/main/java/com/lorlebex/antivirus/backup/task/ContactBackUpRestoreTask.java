/*
 * Backs up or restores contacts, call logs or SMS on an AsyncTask. The category given at
 * construction selects an adaptor class, which doInBackground instantiates, while the action type
 * arrives as the first argument to execute. Adaptor progress is published as text on the
 * CustomViewGroup. After a backup a fresh BackupLog is handed to BackupScheduler with the storage
 * path and finish time. onPostExecute then reports both counts to the callback and, when they
 * match, starts BackupRestoreService for the category.
 */
package com.lorlebex.antivirus.backup.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lorlebex.antivirus.backup.BackupRestoreAPI;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.backup.BackupRestoreService;
import com.lorlebex.antivirus.backup.CallLogAdaptor;
import com.lorlebex.antivirus.backup.ContactAdaptor;
import com.lorlebex.antivirus.backup.SMSAdaptor;
import com.lorlebex.antivirus.backup.Storable;
import com.lorlebex.antivirus.backup.ui.CustomViewGroup;
import com.lorlebex.antivirus.utils.Utility;
import com.lorlebex.backup.model.BackupLog;
import com.lorlebex.scheduler.BackupScheduler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactBackUpRestoreTask extends AsyncTask<Object, String, Object> {
	private static final String TAG = "BackUpRestoreTask";
	public static final int CONTACT = 1;
	public static final int SMS = 2;
	public static final int CALL_LOG = 3;

	Context context;
	private BackupRestoreConstant.ActionType actionType;
	private BackupRestoreConstant.ActionCategory actionCategory;
	/**
	 * Only Contact, Call_log and SMS are mapped; any other category makes get return null, and
	 * newInstance on it throws a NullPointerException that is not caught.
	 */
	Map<BackupRestoreConstant.ActionCategory, Class<? extends BackupRestoreAPI>> backupRestoreMap;

	private List<Storable> contactList;

	private BackupRestoreCallBack backupRestoreCallBack;

	private CustomViewGroup button;

	public ContactBackUpRestoreTask(Context context,
			BackupRestoreConstant.ActionCategory actionCategory,
			BackupRestoreCallBack backupRestoreCallBack, CustomViewGroup button) {
		this.context = context;
		this.backupRestoreCallBack = backupRestoreCallBack;
		this.actionCategory = actionCategory;
		this.button = button;
		initMap();
	}

	private void initMap() {
		backupRestoreMap = new HashMap<BackupRestoreConstant.ActionCategory, Class<? extends BackupRestoreAPI>>();
		backupRestoreMap.put(BackupRestoreConstant.ActionCategory.Contact,
				ContactAdaptor.class);
		backupRestoreMap.put(BackupRestoreConstant.ActionCategory.Call_log,
				CallLogAdaptor.class);
		backupRestoreMap.put(BackupRestoreConstant.ActionCategory.SMS,
				SMSAdaptor.class);

	}

	/**
	 * Finish time of the background work; written in doInBackground and read in onPostExecute,
	 * which AsyncTask runs after it.
	 */
	private long lastUpdate;

	@Override
	protected void onPreExecute() {
		// Shows 1 until the adaptor publishes its first progress value.
		button.setTvNumber(1 + "");
		Toast.makeText(context, "task is preparing", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		String progressMessage = "progress is " + progress[0];
		button.setTvNumber(progress[0]);

	}

	@Override
	protected long[] doInBackground(Object... type) {
		long[] result = { 0, 0 };
		try {
			BackupRestoreAPI backupRestoreAPI = backupRestoreMap.get(
					actionCategory).newInstance();

			actionType = (BackupRestoreConstant.ActionType) type[0];
			if (actionType == BackupRestoreConstant.ActionType.BackUp) {
				result = backupRestoreAPI
						.getAllStorable(context, new ProgressCallBack() {

							@Override
							public void onProgress(Long progress) {
								publishProgress(String.valueOf(progress));
							}
						});

				BackupLog backupLog = new BackupLog();
				this.lastUpdate = System.currentTimeMillis();
				// The scheduler is initialised before each schedule call.
				BackupScheduler.init();
				BackupScheduler.schedule(context, backupLog,
						actionCategory,
						backupRestoreAPI.getBackupStoragePath(), lastUpdate);

			} else if (actionType == BackupRestoreConstant.ActionType.Restore) {
				result = backupRestoreAPI.restoreAllStorable(context, null,
						new ProgressCallBack() {

							@Override
							public void onProgress(Long progress) {
								publishProgress(String.valueOf(progress));
							}
						});

				lastUpdate = System.currentTimeMillis();

			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (actionType == BackupRestoreConstant.ActionType.BackUp) {

			backupRestoreCallBack.onGetStorableReturned(
					((long[]) result)[0],((long[]) result)[1], actionCategory,
					this.lastUpdate);
		} else if (actionType == BackupRestoreConstant.ActionType.Restore) {
			// A restore passes 0 in the third slot, which the other task fills with the adaptor's
			// size.
			backupRestoreCallBack.onSaveStorableReturned(
					((long[]) result)[0],((long[]) result)[1], 0, actionCategory,
					this.lastUpdate);
		} else {
			Toast.makeText(context, " action type is not correct",
					Toast.LENGTH_LONG).show();
		}
		String resultMessage = actionType.name()
				+ ((((long[]) result)[0] == ((long[]) result)[1]) ? " is sucessful"
				: " fail");
		// Matching counts, e.g. {5, 5}, clear the category's preference and start the service; {5,
		// 4} does neither.
		if(((long[]) result)[0] == ((long[]) result)[1]){
			Utility.putBoolPref(actionCategory.name(),false);
			Intent intent = new Intent(context,BackupRestoreService.class);
			// The service learns the category from the "action_category" extra, set to the enum
			// name.
			intent.putExtra("action_category", actionCategory.name());
			context.startService(intent);
		}
	}

}
