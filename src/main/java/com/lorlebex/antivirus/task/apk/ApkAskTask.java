package com.lorlebex.antivirus.task.apk;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.IgnoreListUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class ApkAskTask extends BackgroundTask {

	public ApkAskTask(ApkAskData data) {
		this.event = data;
		this.taskKey = data.getApkInfo() == null ? "ApkAskTask" : "ApkAskTask:" + data.getApkInfo().getPackageName();
	}

	@Override
	public void run() {

		event.setMessage("ApkAskTask Start");

		sendApkInfo(((ApkAskData) event).getApkInfo());

		event.setMessage("ApkAskTask Finish");

		event.setComplete(true);

		dispatch(event);

		IgnoreListUtils.logMessage("Apk ask finish");
	}

	/**
	 * A null info sends every user app from AppDataHelper, and the server's interest list replaces
	 * the persisted one; the answer for one app is merged into it. Failures are only logged, and
	 * run still dispatches the event as complete.
	 */
	private void sendApkInfo(NewAppInfo info) {
		try {
			List<NewAppInfo> list = new ArrayList<NewAppInfo>();
			if(info != null) {
				list.add(info);
			} else {
				list = AppDataHelper.loadUserAppInfos();
			}
			
			List<NewAppInfo> wanted = PackageUtils.parseAskResult(
					PackageUtils.askServer(AntivirusApp.getDeviceIdString(), list)).getApps();
			// asks for several apps run at once: each merges into the list as the last one left it
			synchronized (ApkAskTask.class) {
				if (info != null) {
					for (NewAppInfo kept : PackageUtils.loadInterestList()) {
						if (!kept.getMd5().equalsIgnoreCase(info.getMd5())) {
							wanted.add(kept);
						}
					}
				}
				PackageUtils.persistInterestList(wanted);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
