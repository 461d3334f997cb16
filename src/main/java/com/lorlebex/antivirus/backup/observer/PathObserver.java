/*
 * Watches one directory through Android's FileObserver and records APK files that land in it.
 * Every event kind is delivered, and onEvent tests each bit of the mask on its own, so one call
 * can run more than one branch. When a file is closed after writing or moved in, and its name ends
 * with the configured extension and passes Utility.isValidApk, an ApkItem is built from the file,
 * labelled, stored through Utility.insertApkInfo, and an alarm is scheduled with the held Context.
 * Deleted matching names only pass a formatted size to Utility.getApkFileCount.
 */
package com.lorlebex.antivirus.backup.observer;

import android.content.Context;
import android.content.Intent;
import android.os.FileObserver;

import com.lorlebex.antivirus.ApkAuditEnquiryActivity;
import com.lorlebex.antivirus.utils.ApkItem;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.utils.Utility;

import java.io.File;

public class PathObserver extends FileObserver {
	Context context;

	/**
	 * The path is the watched directory; names given to onEvent are relative to it and are joined
	 * back with a "/" separator.
	 */
	public PathObserver(String path, String fileExtension, Context context) {
		super(path, FileObserver.ALL_EVENTS);

		absolutePath = path;
		this.fileExtension = fileExtension;
		this.context = context;
	}

	private String absolutePath;

	public String getAbsolutePath() {
		return absolutePath;
	}

	private String fileExtension;

	@SuppressWarnings("deprecation")
	@Override
	public void onEvent(int switchEvent, String path) {
		// FileObserver passes a null name for some events on the watched directory itself, and
		// every branch below needs a name.
		if (path == null)
			return;

		// A file opened for writing under the monitored directory was closed.
		if ((FileObserver.CLOSE_WRITE & switchEvent) != 0) {
			String eventDescription = absolutePath + "/" + path + " CLOSE_WRITE";

			// The name test ignores case, so "App.APK" matches ".apk", and it runs first so other
			// files never reach the validity check.
			if (path.toLowerCase().endsWith(fileExtension.toLowerCase())
					&& Utility.isValidApk(absolutePath + "/" + path)) {

				File f = new File(absolutePath + "/" + path);
				ApkItem apkItem = new ApkItem(f.getAbsolutePath(), f.getName(),
						f.lastModified(), f.length(),
						PackageUtils.formatSize(f.length()));
				String sourceLabel = Utility.getApkSourceLabel(f
						.getAbsolutePath());

				apkItem.setSourceLabel(sourceLabel);
				// The item is stored checked and with its source label, and only then is the alarm
				// scheduled.
				apkItem.setChecked(true);

				Utility.insertApkInfo(apkItem);

				Utility.scheduleApkAlarm(context);

			}
		}

		// A file was deleted under the monitored directory.
		if ((FileObserver.DELETE & switchEvent) != 0) {
			String eventDescription = absolutePath + "/" + path + " DELETE";
			if (path.toLowerCase().endsWith(fileExtension.toLowerCase())) {
				File f = new File(absolutePath + "/" + path);
				String fileSize = PackageUtils.formatSize(f.length());
				Utility.getApkFileCount(fileSize);
			}
		}

		// A file was moved (renamed) to a name under the monitored directory.
		if ((FileObserver.MOVED_TO & switchEvent) != 0) {
			String eventDescription = absolutePath + "/" + path + " RENAME";
			if (path.toLowerCase().endsWith(fileExtension.toLowerCase())
					&& Utility.isValidApk(absolutePath + "/" + path)) {

				// insert to apk local table as app is renamed
				File f = new File(absolutePath + "/" + path);
				ApkItem apkItem = new ApkItem(f.getAbsolutePath(), f.getName(),
						f.lastModified(), f.length(),
						PackageUtils.formatSize(f.length()));
				String sourceLabel = Utility.getApkSourceLabel(f
						.getAbsolutePath());

				apkItem.setSourceLabel(sourceLabel);
				apkItem.setChecked(true);

				Utility.insertApkInfo(apkItem);

				Utility.scheduleApkAlarm(context);

			}
		}

		// A new file or directory created under the monitored directory.
		if ((FileObserver.CREATE & switchEvent) != 0) {
			String eventDescription = absolutePath + "/" + path + " CREATE";
			path.toLowerCase().endsWith(fileExtension.toLowerCase());
		}

	}

	/**
	 * Polls every half second on a new thread until the file exists and is not empty, then stores
	 * it and opens ApkAuditEnquiryActivity with the item's MD5; NEW_TASK lets a non-Activity
	 * context start it.
	 */
	private void apkDetailDialog(final String path) {
		(new Thread() {
			public void run() {
				int count = 0;
				// Wait until the file exists and has content.
				while (count == 0) {
					try {
						sleep(500);
					} catch (Exception e) {
						e.toString();
					}
					File f = new File(path);
					if (f.exists() && f.length() > 0) {
						count = 1;
						String createdDescription = path + " is created. Size = " + f.length();
						ApkItem apkItem = new ApkItem(f.getAbsolutePath(),
								f.getName(), f.lastModified(), f.length(),
								PackageUtils.formatSize(f.length()));

						Utility.insertApkInfo(apkItem);

						Intent intent = new Intent(context,
								ApkAuditEnquiryActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("md5",
								apkItem.getMd5());
						context.startActivity(intent);
					}

				}
			}
		}).start();
	}

}
