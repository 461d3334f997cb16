/*
 * Handles Yes in the grayware ignore confirmation: each ticked (locked) item in the fragment's
 * list is marked trusted and collected, and a LabelledTask for its package, set to auto-remove, is
 * posted on the event bus. The collected apps then go out as one ignored-apps event, the whole
 * list is saved and reloaded, the activity result is set to 1, and an APP_IGNORED broadcast is
 * sent.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.b.EventBusHelper;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.task.labelled.LabelledTask;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.TaskHelper;

import java.util.ArrayList;
import java.util.List;

class WifiOffYesListener implements View.OnClickListener {

	final GraywareDialogFragment fragment;
	final ThemedMessageDialog dialog;

	WifiOffYesListener(GraywareDialogFragment fragment, ThemedMessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String gaActionName = "/" + FragmentScreen.GraywareScreen.gaScreenName
				+ "/Dialog_Ignore_Gryware_Confirmation/" + "Yes";
		AntivirusUtils.logButtonClick((Context) fragment.activity, gaActionName);
		dialog.dismiss();

		List<NewAppInfo> items = new ArrayList<NewAppInfo>();
		int count = 0;
		for (NewAppInfo app : fragment.items) {
			if (app.isLocked()) {
				app.setTrusted2(true);
				count++;
				items.add(app);
				LabelledTask task = new LabelledTask(app.getPackageName());
				task.setAutoRemove(true);
				EventBusHelper.getInstance().post(task);
			}
		}
		TaskHelper.postIgnoredAppsEvent(items);
		// The full list is saved once after the loop, so the trusted flags set above are persisted
		// before loadItems runs, while unticked items keep their earlier state.
		AntivirusApp.getDataManager().saveList(fragment.items);
		fragment.loadItems();
		((ActivityMain)fragment.getActivity()).setResultData(1);
		Intent intent = new Intent("COM.LORLEBEX.APP_IGNORED");
		fragment.activity.sendBroadcast(intent);
	}
}
