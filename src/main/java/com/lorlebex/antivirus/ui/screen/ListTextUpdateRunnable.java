package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;

/**
 * Shows the current entry's hash on the title text.
 */
class ListTextUpdateRunnable implements Runnable {

	final ListTextUpdateTask task;

	ListTextUpdateRunnable(ListTextUpdateTask t) {
		task = t;
	}

	@Override
	public void run() {
		// Checked again on the handler's thread, since the index may have moved after this was
		// posted.
		if (task.index < task.items.size()) {
			task.owner.titleText.setText("" + task.owner.hostActivity.getResources()
					.getString(R.string.scan_checking_text) + " " + ((NewAppInfo)task.items.get(task.index)).getMd5Hash());
			// index advances only here, one entry per run.
			task.index++;
		}
	}
}
