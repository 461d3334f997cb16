/*
 * Backs up or restores one category like the other task, but the action type is fixed at
 * construction and the UI shows direction. Before work starts, an animated arrow on the middle
 * view points right for a backup or left for a restore, and progress numbers appear on the
 * draggable view. A backup is recorded through PackageUtils.recordBackup, and a failed record is
 * remembered. onPostExecute reports to the callback if one is set and judges success. On success
 * it clears the category's preference, cancels notification 101, starts BackupRestoreService and
 * swaps the arrow for a still drawable.
 */
package com.lorlebex.antivirus.backup.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.backup.BackupRestoreAPI;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.backup.BackupRestoreService;
import com.lorlebex.antivirus.backup.CallLogAdaptor;
import com.lorlebex.antivirus.backup.ContactAdaptor;
import com.lorlebex.antivirus.backup.SMSAdaptor;
import com.lorlebex.antivirus.backup.Storable;
import com.lorlebex.antivirus.backup.ui.CustomDragableView;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.utils.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactBackUpRestoreTask2 extends AsyncTask<Object, String, Object> {
	private static final String TAG = "BackUpRestoreTask";
	public static final int CONTACT = 1;
	public static final int SMS = 2;
	public static final int CALL_LOG = 3;

	Context context;
	/**
	 * Kept as a field because a restore's onPostExecute asks the same adaptor for its size after
	 * doInBackground creates it.
	 */
	BackupRestoreAPI backupRestoreAPI;
	private BackupRestoreConstant.ActionType actionType;
	private BackupRestoreConstant.ActionCategory actionCategory;
	Map<BackupRestoreConstant.ActionCategory, Class<? extends BackupRestoreAPI>> backupRestoreMap;

	private List<Storable> contactList;

	private BackupRestoreCallBack backupRestoreCallBack;

	private CustomDragableView targetButton;
	/**
	 * Must be an ImageView, since onPreExecute casts it to one.
	 */
	View middleButton;

	public ContactBackUpRestoreTask2(Context context,
			BackupRestoreConstant.ActionType actionType,
			BackupRestoreConstant.ActionCategory actionCategory,
			BackupRestoreCallBack backupRestoreCallBack,
			CustomDragableView button, View middleButton) {
		this.context = context;
		this.backupRestoreCallBack = backupRestoreCallBack;
		this.actionType = actionType;
		this.actionCategory = actionCategory;
		this.targetButton = button;
		this.middleButton = middleButton;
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

	private long lastUpdate;
	/**
	 * Set only in the backup branch of doInBackground and read in onPostExecute.
	 */
	private boolean recordFailed;

	@Override
	protected void onPreExecute() {
		targetButton.setTvNumber(1 + "");
		if (actionType == BackupRestoreConstant.ActionType.BackUp) {
			// R.anim.arrow_move_right must be an animation-list resource for this cast to hold;
			// the drawable is set as background before it is started.
			AnimationDrawable drawable = (AnimationDrawable) context
					.getResources().getDrawable(R.anim.arrow_move_right);
			((ImageView) middleButton).setBackgroundDrawable(drawable);
			drawable.start();
		} else if (actionType == BackupRestoreConstant.ActionType.Restore) {
			AnimationDrawable drawable = (AnimationDrawable) context
					.getResources().getDrawable(R.anim.arrow_move_left);
			((ImageView) middleButton).setBackgroundDrawable(drawable);
			drawable.start();
		}
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		String progressMessage = "progress is " + progress[0];
		targetButton.setTvNumber(progress[0]);

	}

	@Override
	protected long[] doInBackground(Object... param) {
		// Stays {0, 0} if the adaptor cannot be instantiated.
		long[] result = { 0, 0 };
		try {
			backupRestoreAPI = backupRestoreMap.get(actionCategory)
					.newInstance();
			// doInBackground ignores its parameters; the action type comes from the constructor.
			if (actionType == BackupRestoreConstant.ActionType.BackUp) {
				result = backupRestoreAPI.getAllStorable(context,
						new ProgressCallBack() {

							@Override
							public void onProgress(Long progress) {
								publishProgress(String.valueOf(progress));
							}
						});
				// The same timestamp goes to recordBackup and later to the callback.
				this.lastUpdate = System.currentTimeMillis();
				// A failed record marks the backup as unsuccessful.
				if (PackageUtils.recordBackup(actionCategory,
						backupRestoreAPI.getBackupStoragePath(), this.lastUpdate) == false) {
					recordFailed = true;
				}
			} else if (actionType == BackupRestoreConstant.ActionType.Restore) {
				result = backupRestoreAPI.restoreAllStorable(context, null,
						new ProgressCallBack() {

							@Override
							public void onProgress(Long progress) {
								publishProgress(String.valueOf(progress));
							}
						});
				// A restore stamps the time too, but recordBackup is not called for it.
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
			// The backup report is skipped when no callback was given or the result is null; the
			// restore report checks only the callback.
			if (backupRestoreCallBack != null && result != null) {
				backupRestoreCallBack.onGetStorableReturned(
						((long[]) result)[0], ((long[]) result)[1],
						actionCategory, this.lastUpdate);
			}

		} else if (actionType == BackupRestoreConstant.ActionType.Restore) {
			if (backupRestoreCallBack != null) {
				backupRestoreCallBack.onSaveStorableReturned(
						((long[]) result)[0], ((long[]) result)[1],
						backupRestoreAPI.getSize(context), actionCategory,
						this.lastUpdate);
			}
		} else {
			Toast.makeText(context, " action type is not correct",
					Toast.LENGTH_LONG).show();
		}
		boolean success = false;
		// A backup gives {done, not done}, so {10, 0} succeeds when its record was saved. A restore
		// under CleanAndCopy must restore every item, so {10, 9} fails. A restore under any other
		// algorithm always counts as success.
		if (actionType == BackupRestoreConstant.ActionType.BackUp) {

			success = ((long[]) result)[1] == 0 && !recordFailed;

		} else if (BackupRestoreConstant.restoreAlgorithem == BackupRestoreConstant.RESTOREALGORITHEM.CleanAndCopy) {

			success = ((long[]) result)[0] == ((long[]) result)[1];

		} else {
			success = true;
		}
		String resultMessage = actionType.name() + "total :" + ((long[]) result)[0]
				+ " success :" + ((long[]) result)[1];
		// Notification 101 is the one AlarmReceiver also cancels.
		if (success == true) {
			Utility.putBoolPref(actionCategory.name(), false);
			Utility.cancelNotification(101);

			Intent intent = new Intent(context, BackupRestoreService.class);
			intent.putExtra("action_category", actionCategory.name());
			context.startService(intent);
			// Replaces the running arrow animation: four points on success, a double-headed arrow
			// on failure.
			middleButton.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.fourpoints));
		} else {
			middleButton.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.arrow_doublehead));
		}
	}

}
