package com.lorlebex.antivirus.ui.screen;

import android.app.PendingIntent;
import android.content.Intent;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionItem;
import com.lorlebex.antivirus.data.RiskLevel;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Used when the countdown expires while the fragment is not resumed. It posts a notification and
 * still switches screens.
 */
class ScanNotificationRunnable implements Runnable{

	final ScanProgressTask task;

	ScanNotificationRunnable(ScanProgressTask t) {
		task = t;
	}

	@Override
	public void run() {
		// Read once, so the notification target and the screen switch agree.
		boolean noRisk = task.owner.hasNoAliveThreats();
		Intent notificationIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
		// CLEAR_TASK only takes effect together with NEW_TASK. Together they make the notification
		// open a fresh task.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		if (noRisk) {
			// The extra holds an ordinal, so reordering FragmentScreen changes which screen opens.
			notificationIntent.putExtra("pref_key_current_fragment_index", FragmentScreen.RiskScreen.ordinal());
		} else {
			notificationIntent.putExtra("pref_key_current_fragment_index", FragmentScreen.ScanResultScreen.ordinal());
		}
		notificationIntent.putExtra("GA_NOTIFICATION_MESSAGE_EVENT", 6);

		// FLAG_CANCEL_CURRENT drops an earlier matching pending intent, so the extras set here are
		// the ones delivered.
		PendingIntent contentIntent = PendingIntent.getActivity(task.owner.hostActivity, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		AntivirusUtils.showRiskNotification(AntivirusApp.getAppContext(), RiskLevel.Normal,
				task.owner.hostActivity.getResources().getString(R.string.scan_result),
				task.owner.hostActivity.getResources().getString(R.string.scan_notif_text),
				0, "", contentIntent);

		AntivirusApp.getDataManager().recordAction(ActionItem.ScanedDevice, null);

		// The screen switch happens even though the fragment is not resumed.
		if (noRisk) {
			((ActivityMain) task.owner.hostActivity).showScreen(FragmentScreen.RiskScreen);
		} else {
			((ActivityMain) task.owner.hostActivity).showScreen(FragmentScreen.ScanResultScreen);
		}
	}

}
