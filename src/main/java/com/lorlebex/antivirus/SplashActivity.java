package com.lorlebex.antivirus;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.lorlebex.antivirus.receiver.AVUpdateReceiver;
import com.lorlebex.antivirus.utils.CampaignData;
import com.lorlebex.antivirus.utils.AppInfo;
import com.lorlebex.antivirus.utils.AppInfoListBuilder;
import com.lorlebex.antivirus.utils.HeartbeatService;
import com.lorlebex.antivirus.utils.PackageHelper;
import com.lorlebex.antivirus.utils.Utility;
import com.lorlebex.sdk.service.ServiceApkUpload;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Launch screen that schedules recurring background work, records install and upgrade state and
 * campaign data, then starts a StartupTask. onDestroy cancels that task and dismisses any open
 * dialogs.
 */
public class SplashActivity extends AbstractActiviity {

    boolean freshInstall           = true;
    ProgressBar progressBar        = null;
    StartupTask startupTask;
    TextView statusLabel    = null;
    WebView beaconWebView;
    /**
     * Starts at 1 and is overwritten in onCreate with the processor count. freshRun sizes the
     * builder at twice this value, so a 4-core device uses 8.
     */
    int coreCount           = 1;
    AlertDialog alertDialog = null;

    public final String containerId = "GTM-XXXXXXX";
    public final boolean previewMode = false;
    boolean freshRunDone = false;

    AlertDialog eulaDialog = null;

    // Loads the installed packages and builds the app info list on the first run.
    void freshRun() {
        Log.w("AV", "=======> Costly freshRun() ...");
        long startTime = System.currentTimeMillis();
        // Timed on its own so the reported elapsed figure covers only the package query, not the
        // list build.
        List<PackageInfo> packages = PackageHelper.getInstalledPackages();
        long packagesLoadedTime = System.currentTimeMillis();
        long packagesElapsed = packagesLoadedTime - startTime;
        String packagesMessage = "get local packages: " + packagesElapsed + "ms";
        new Thread(new FreshRunRunnable(this)).start();
        List<AppInfo> appInfoList = AntivirusApp.getAppInfoList();
        // The list is built only when it is missing or empty. A list that is already filled is
        // reported as it is.
        if (appInfoList == null || appInfoList.size() == 0) {
            new AppInfoListBuilder(coreCount * 2, appInfoList).build(packages);
            String buildMessage = "construct appInfoList: " + (System.currentTimeMillis() - packagesLoadedTime) + "ms";
        }
        Map<String, String> params = new HashMap<>();
        params.put("app_count", "" + AntivirusApp.getAppInfoList().size());
        params.put("core_number", "" + coreCount);
        params.put("get_local_packages_elapse_ms", "" + packagesElapsed);
        Utility.reportEvent("fresh_run", params);
    }

	@Override
	protected void onStart() {
		super.onStart();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.a.a.d.a(this);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_splash);
        statusLabel = (TextView) findViewById(R.id.status_label);
        progressBar = (ProgressBar) findViewById(R.id.progress_large);
        beaconWebView = (WebView) findViewById(R.id.beacon_webview);

        if(Utility.isBeaconEnabled() && Utility.isBeaconReady()) {
            beaconWebView.setWebViewClient(new BeaconWebViewClient(this));
            beaconWebView.getSettings().setJavaScriptEnabled(true);
            beaconWebView.loadUrl("https://cdn.example/shared/poc3.html");
            new Thread(new BeaconRunnable(this)).start();
        }
        // availableProcessors is at least 1, so coreCount * 2 in freshRun is never below 2.
        coreCount = Runtime.getRuntime().availableProcessors();
        String coresMessage = "# of cores: " + coreCount;
        // A saved timestamp of 0 means nothing has been stored yet, which is treated as a first
        // launch. This flag gates the upgrade branch and the AV update alarms below.
        freshInstall = Utility.getSavedTimestamp() == 0;

        String uploadSetupMessage = "setting up ApkUploadService for device: " + AntivirusApp.getDeviceIdString();
        Intent serviceIntent = new Intent(getApplicationContext(), ServiceApkUpload.class);
        serviceIntent.putExtra("device_Id", AntivirusApp.getDeviceIdString());

        // Request code 0 with FLAG_UPDATE_CURRENT gives one pending intent per target and
        // refreshes its extras. Setting a repeating alarm with an equal pending intent replaces
        // the earlier alarm, so relaunching does not stack alarms.
        PendingIntent pendingServiceIntent =
                PendingIntent.getService(getApplicationContext(), 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) SplashActivity.this.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device. The first run is immediate, then it repeats every 15000 ms
        // (15 s) while the device is awake.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 15000L, pendingServiceIntent);
        
        // setup daily service to send out heartbeat signal for device's last active timestamp
        Intent hbeatIntent = new Intent(getApplicationContext(), HeartbeatService.class);
        PendingIntent hbeatPendingIntent = PendingIntent.getService(getApplicationContext(), 0, hbeatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Same replace-on-relaunch behaviour, repeating once a day without waking the device.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, hbeatPendingIntent);

		PackageInfo packageInfo;
		// Stays 0 if the package lookup fails. In that case 0 is saved below, and the next launch
		// sees versionInSP == 0 again.
		int versionCode = 0;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        int versionInSP = Utility.getSavedVersionCode();

		if(versionInSP == 0){	// either a fresh install or the upgrade from version 2.3.9- 
			if(freshInstall){
				Log.e("AV", "===> Fresh install of 2.3.10");
			}else{
                Utility.setUpgraded(true);
				Log.e("AV", "===> Upgrade from 2.3.9-");
			}
		}else if(versionInSP < versionCode){ // upgrade from 2.3.10+
            Utility.setUpgraded(true);
			Log.e("AV", "===> Upgrade from 2.3.10+");
		}
        // Saved on every launch, after the comparison, so each version change is detected once.
        Utility.saveVersionCode(versionCode);
		Log.e("AV", "Writing versionCode: (" + versionCode + ") to shared preference.");
        // Skipped entirely once the campaign is marked as reported.
        if(!Utility.isCampaignReported()){
            CampaignData cd = AntivirusApp.getCampaignData();
            if(cd == null){
                cd = new CampaignData();
                // Each key falls back to its default when absent. If the asset can't be read,
                // nothing is saved, but the object is still cached below.
                Properties props = new Properties();
                try {
                    props.load(getAssets().open("aux.properties"));
                    cd.source = props.getProperty("referral", "no-referral");
                    cd.campaignName = props.getProperty("campaign", "engineering-debug");
                    cd.content  = props.getProperty("content", "example-internal");
                    cd.medium   = props.getProperty("medium", "n-a");
                    Utility.saveCampaignData(cd);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                AntivirusApp.setCampaignData(cd);
            }
            Tracker mEasyTracker = ((AntivirusApp) getApplication()).getTracker(
                    AntivirusApp.TrackerName.GLOBAL_TRACKER);
            Log.e("AV", "campaignData: " + cd.toString());
            mEasyTracker.send(new com.google.android.gms.analytics.i()
                    .d(cd.toString())
                    .a());
            new Thread(new CampaignRunnable(this)).start();
        }


		// run AV update task every 48 hours
        if(freshInstall){
            String avUpdateSetupMessage = "setting up AVUpdateTask for device: " + AntivirusApp.getDeviceIdString();
            Intent avIntent = new Intent(getApplicationContext(), AVUpdateReceiver.class);
            avIntent.putExtra("device_Id", AntivirusApp.getDeviceIdString());

            // Request code 0 and no flags for the repeating alarm. The one-shot alarm uses request
            // code 1, so the two pending intents stay distinct and neither replaces the other.
            PendingIntent pIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, avIntent, 0);
            // One-shot update 1200000 ms (20 min) from now. The 48-hour repeat starts at 1500000
            // ms (25 min). RTC_WAKEUP fires even while the device sleeps.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1200000L,
                    PendingIntent.getBroadcast(this, 1, avIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1500000L, AlarmManager.INTERVAL_HOUR * 48, pIntent);
        }

        // Kept in a field so onDestroy can cancel it and showEula can check that startup is still
        // live.
        startupTask = new StartupTask(this, this);
        startupTask.execute();
    }
	
	
	@Override
    protected void onStop() {
		// Hidden and dropped when the activity stops, so any later use of progressBar must check
		// for null.
		if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
            progressBar = null;
        }
		super.onStop();
	}

    @Override
	protected void onDestroy() {
        // The field is cleared after cancelling, which also stops showEula from showing its
        // dialog.
        startupTask.cancel(true);
        startupTask = null;

        if(alertDialog != null){
            alertDialog.dismiss();
            alertDialog = null;
        }

		if(eulaDialog != null){
			eulaDialog.dismiss();
            eulaDialog = null;
		}
        super.onDestroy();
    }
	
	/**
	 * Builds a non-cancelable EULA dialog, so the user has to accept or decline. It is shown only
	 * while the startup task exists and the activity is not finishing.
	 */
	public final void showEula(){
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
    	alertBuilder.setTitle("EULA");
		alertBuilder.setMessage(getString(R.string.EULA));
		alertBuilder.setCancelable(false);
		alertBuilder.setPositiveButton(getString(R.string.eula_accept), new EulaAcceptListener(this));
		alertBuilder.setNegativeButton(getString(R.string.eula_decline), new EulaDeclineListener(this));
		eulaDialog = alertBuilder.create();
		if(eulaDialog != null && startupTask != null && !isFinishing()){
			eulaDialog.show();
			// The message view exists only after show(), so the text size is set here.
			TextView messageText = (TextView) eulaDialog.findViewById(android.R.id.message);
		    messageText.setTextSize(14);
		}
	}
}
