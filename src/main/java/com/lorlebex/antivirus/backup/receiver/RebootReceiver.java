/*
 * Restarts the web filter and backup services for each broadcast it receives, then opens the lock
 * screen if a lock password is stored. It then schedules an avl scan after 10 and every 14 days'
 * worth of seconds (1,209,600), plus periodic uploads, so this work is set up again after each
 * delivery.
 */
package com.lorlebex.antivirus.backup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.backup.BackupRestoreService;
import com.lorlebex.antivirus.data.event.EventType;
import com.lorlebex.antivirus.ui.screen.LockScreenActivity;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.webfilter.WebFilterService;
import com.lorlebex.scheduler.TaskScheduler;

public class RebootReceiver extends BroadcastReceiver {

	private static final String TAG = "RebootReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "device reboot, start observer");

		// Both services get the extra action_category set to "restart".
		Intent observer = new Intent(context.getApplicationContext(), WebFilterService.class);
		observer.putExtra("action_category", "restart");
		context.startService(observer);
		context.startService(new Intent(context, BackupRestoreService.class).putExtra("action_category", "restart"));

        String password = AppDataHelper.getStringPref("LockPassword", "");
        String gcmMsgId = AppDataHelper.getStringPref("GCMMessageID", "");
        // The preference reads default to empty, so the lock screen opens only when a password was
        // saved; the saved GCM message ID is passed along with it.
        if(!password.isEmpty()) {
            Intent lockscreen = new Intent(context, LockScreenActivity.class);
            lockscreen.putExtra("GCMMessageID", gcmMsgId);
            lockscreen.putExtra("LockPassword", password);
            // A receiver's context is not an activity, so without NEW_TASK starting an activity
            // from here fails.
            lockscreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockscreen);
        }

        //schedule avl scan
        TaskScheduler.getInstance().schedule(AntivirusApp.getAppContext(), EventType.avl_scan, 10L, 14 * 24 * 3600L);

        //schedule upload data
        AntivirusUtils.schedulePeriodicUpload();
	}
}
