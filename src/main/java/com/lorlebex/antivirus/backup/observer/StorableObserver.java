/*
 * Reacts to content changes by comparing the current row count for actionCategory with the total
 * recorded in the last backup. The count comes from a fresh ContactAdaptor, CallLogAdaptor or
 * SMSAdaptor; building an SMSAdaptor rewrites its static paths. Only for contacts does a nonzero
 * difference insert a NotBackup risk and send a notification offering a backup. The other
 * categories compute the difference and stop there.
 */
package com.lorlebex.antivirus.backup.observer;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.backup.BackupRecord;
import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionCategory;
import com.lorlebex.antivirus.backup.CallLogAdaptor;
import com.lorlebex.antivirus.backup.ContactAdaptor;
import com.lorlebex.antivirus.backup.SMSAdaptor;
import com.lorlebex.antivirus.data.RiskLevel;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.ui.screen.ActivityLevel1;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class StorableObserver extends ContentObserver {
    ObserverCallback observerCallBack;
	ActionCategory actionCategory;
	Handler handler;
	Context context;
	
	public StorableObserver(Context context, Handler handler, ActionCategory actionCategory, ObserverCallback observerCallBack) {
		super(handler);
		this.context = context;
		this.handler = handler;
		this.actionCategory = actionCategory;
		this.observerCallBack = observerCallBack;
		
	}

	@Override
    public void onChange(boolean selfChange) {
       // Forwards with a null uri so both platform callbacks share one path; the uri is never
       // read.
       this.onChange(selfChange, null);
    }
	
	@Override
	public void onChange(boolean selfChange, Uri uri) {
		
		if ((isStorableAddorDeleted())) {

			Log.i("AV", actionCategory.name() + " changed ");
			
		}
	}
	
	private boolean isStorableAddorDeleted() {
	
		boolean deleted = false;

		try {

			BackupRecord record = AntivirusUtils.getLastBackupRecord(actionCategory);
			long size = 0;

			if (record != null) {
				// The backup size is completed plus incompleted, meaning every row the last backup
				// saw. Against 120, a phone count of 123 gives +3 ("added"), and 118 gives -2
				// ("deleted").
				size = record.getTotalCompleted() + record.getTotalIncompleted();
			}

			long phoneSize = 0;
			if (actionCategory == ActionCategory.Contact) {
				phoneSize = new ContactAdaptor().getSize(context);
			} else if (actionCategory == ActionCategory.Call_log) {
				phoneSize = new CallLogAdaptor().getSize(context);
			} else if (actionCategory == ActionCategory.SMS) {
				phoneSize = new SMSAdaptor().getSize(context);
			}
			
			long diffSize = phoneSize - size;
			
			// only contact changes notify the user and get added to the risk list
			if (diffSize != 0) {
				if (actionCategory == ActionCategory.Contact) {

					sendNotification(diffSize, ActionCategory.Contact);
          
					// The risk entry stores the absolute difference as text, for example "2" for a
					// loss of two contacts.
					ThreatEntry entry = new ThreatEntry(RiskType.NotBackup, String.valueOf(Math.abs(diffSize)));
				    AntivirusApp.getDataManager().insertRisk(entry);
					deleted = true;
				}

			}

		} catch (Exception e) {
			// Any exception, including a failed count query, leaves the result false, so nothing
			// is logged.
			e.printStackTrace();
		}
		
		return deleted;
	}

	private void sendNotification(long diffSize, ActionCategory actionCategory) {

		

		// The setting defaults to true, so notifications are sent unless the user turned them off.
		if (AppDataHelper.getBooleanPref("pref_key_notification_backup", true)) {
			String action;
			if (diffSize > 0) {
				action = context.getString(R.string.action_added);
			} else {
				action = context.getString(R.string.action_deleted);
			}

			long size = Math.abs(diffSize);
			
			

			Intent resultIntentGrpA  = new Intent(AntivirusApp.getAppContext(),ActivityLevel2.class);
			resultIntentGrpA.putExtra("pref_key_current_fragment_index", FragmentScreen.BackupScreen.ordinal());
			resultIntentGrpA.putExtra("GA_NOTIFICATION_MESSAGE_EVENT", 3);
			
			// Becomes the back stack under the backup screen. Tapping the notification opens
			// ActivityLevel2 on BackupScreen, and pressing Back returns to ActivityLevel1's
			// RiskScreen in a fresh task.
			Intent resultIntentGrpB = new Intent(AntivirusApp.getAppContext(),ActivityLevel1.class);
			resultIntentGrpB.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			resultIntentGrpB.putExtra("pref_key_current_fragment_index", FragmentScreen.RiskScreen.ordinal());
			
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
				// Adds the back stack
				stackBuilder.addNextIntentWithParentStack(resultIntentGrpB);
				// Adds the Intent to the top of the stack
				stackBuilder.addNextIntentWithParentStack(resultIntentGrpA);
				// Gets a PendingIntent containing the entire back stack
				PendingIntent resultPendingIntent =
				        stackBuilder.getPendingIntent(0,PendingIntent.FLAG_CANCEL_CURRENT);

				// A notification is shown only once a remote backup time has been recorded; the
				// default 0 shows nothing. The risk entry is inserted either way.
				long updatedTime = AppDataHelper.getLongPref("BACKUP_REMOTE_LAST_UPDATE", 0L);
				if (updatedTime > 0L) {
					AntivirusUtils.showRiskNotification(context,
							RiskLevel.Normal, 
							context.getString(R.string.new_contacts_content), 
							String.format(context.getString(R.string.new_contacts), 
									size, action, context.getString(actionCategory.getTextResource())), 
									R.drawable.ic_level1_backup, 
									context.getString(R.string.back_up_now), 
									resultPendingIntent);
					// Sent only together with the notification, to signal that a backup
					// notification is now on.
					Intent intent = new Intent("NOTIFICATION_MENU_BACKUP_EVENT_ON");
					context.sendBroadcast(intent);
				}
		}
	}
}
