/*
 * Uploads the APK files the server still wants. When the network check passes, it sends the saved
 * interest list to the server and saves the server's answer as the new list. For each app in that
 * answer it sends an analytics hit, then uploads the file at the app's APK path together with its
 * md5. handleUploadResult removes the md5 that the server reports from the interest list and sends
 * a second hit. run wraps the upload with start and finish messages and a complete dispatch, while
 * doWork runs the upload alone.
 */
package com.lorlebex.antivirus.task.apk;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.j;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AntivirusApp.TrackerName;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.task.WakefulTask;
import com.lorlebex.antivirus.utils.CampaignData;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkUploadTask extends WakefulTask {

	/**
	 * Its application context must be an AntivirusApp, because both tracking steps cast it; a
	 * failed cast is caught in uploadApks and stops the remaining uploads.
	 */
	Context context;

	public ApkUploadTask(Context context, ApkUploadData data) {
		this.event = data;
		taskKey = "ApkUploadTask";

		this.context = context;
	}

	@Override
	public void doWork() {
		uploadApks();
	}

	@Override
	public void run() {

		Log.w("AV", "APK Upload Start");

		event.setMessage("APK Upload Start");

		uploadApks();

		event.setMessage("APK Upload Finish");

		event.setComplete(true);

		dispatch(event);

		Log.w("AV", "APK Upload Finish");
	}

	private void uploadApks() {
		try {

			boolean isConnected = PackageUtils.isNetworkConnected();
			if (!isConnected) {

				Log.w("AV", "Upload cancel due to WIFI is disconnected or not charging.");

			} else {

				List<NewAppInfo> list = PackageUtils.loadInterestList();

				List<NewAppInfo> responseList = PackageUtils.parseAskResult(
						PackageUtils.askServer(AntivirusApp.getDeviceIdString(), list)).getApps();

				// update interest list
				PackageUtils.persistInterestList(responseList);

				// The answer is already persisted, so it replaces the list even if every upload
				// fails, and an empty answer leaves an empty list.
				if (responseList.size() == 0) {
					Log.w("AV", "Upload cancel due to no interested apk found.");
				} else {

					// Uploads run one after another. Any exception in an iteration, including one
					// that escapes handleUploadResult, reaches the outer catch and skips the rest.
					for (int i = 0; i < responseList.size(); i++) {
						NewAppInfo info = responseList.get(i);

						Log.w("AV", "uploading " + info);

						String md5 = info.getMd5();
						String path = info.getApkPath();

						AntivirusApp appContext = (AntivirusApp) context
								.getApplicationContext();

						CampaignData campaignData = AntivirusApp
								.getCampaignData();
						// ga tracking uploading APK
						j hitBuilder = new j()
								.a("APK Upload Attempt").b(info.getPackageName())
								.c(info.getAppLabel()).a(info.getSize() / 1024);
						// for Campaign Data
						if (campaignData != null) {
							hitBuilder.d(campaignData.toString());
						}
						// Logs the word null when no campaign data exists.
						Log.d("AV", "send ga action, campaignData: "
								+ (campaignData == null ? campaignData
										: campaignData.toString()));

						appContext.getTracker(TrackerName.GLOBAL_TRACKER)
								.a(hitBuilder.a());

						String uploadResult = PackageUtils.uploadFile(
								AntivirusApp.getDeviceIdString(), new File(path), md5);

						handleUploadResult(uploadResult);
						
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the md5 read from the server's reply, not the md5 just sent. Only JSONException is
	 * caught here; other exceptions propagate to uploadApks.
	 */
	public void handleUploadResult(String result) {

		Log.w("AV", "upload result: " + result);

		try {
			JSONObject jObject = new JSONObject(result);

			boolean isSuccess = jObject.getBoolean("success");
			if (isSuccess) {

				
				String md5 = jObject.getString("md5");

				PackageUtils.removeInterest(md5);

				NewAppInfo info = AntivirusApp.getDataStore().getAppInfoByMd5(md5);

				AntivirusApp appContext = (AntivirusApp) context
						.getApplicationContext();
				// ga tracking uploaded APK
				CampaignData campaignData = AntivirusApp.getCampaignData();

				j hitBuilder = new j().a("APK Upload")
						.b(info.getPackageName()).c(info.getAppLabel())
						.a(info.getSize() / 1024);
				// for Campaign Data
				if (campaignData != null) {
					hitBuilder.d(campaignData.toString());
				}
				Log.d("AV", "send ga action, campaignData: "
						+ (campaignData == null ? campaignData : campaignData
								.toString()));

				appContext.getTracker(TrackerName.GLOBAL_TRACKER)
						.a(hitBuilder.a());

			} else {
				// The entry stays in the interest list, so the next run asks the server about it
				// again.
				Log.w("AV", "[Fail] APK Upload - No interest list update");
			}
		} catch (JSONException e) {
			Log.e("AV", "[upload] - parsing error\n" + result);
		}
	}
}
