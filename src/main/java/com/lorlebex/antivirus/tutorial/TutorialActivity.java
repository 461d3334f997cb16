/*
 * Shows the tutorial as pages in a ViewPager with a page indicator, building on
 * LoginEnableActivity's sign-in support. With source 1 it shows an action bar and hides the
 * indicator. Any other source runs full screen and does first-run setup: campaign session setup,
 * repeating alarms for ServiceApkUpload and HeartbeatService, version-code bookkeeping, update
 * alarms on a fresh install, and a version check. Back moves to the previous page, and on the
 * first page it closes the activity.
 */
package com.lorlebex.antivirus.tutorial;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.ApplicationState;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.CirclePageIndicator;
import com.lorlebex.antivirus.tasks.VersionCheckTask;
import com.lorlebex.antivirus.receiver.AVUpdateReceiver;
import com.lorlebex.antivirus.utils.HeartbeatService;
import com.lorlebex.antivirus.utils.Utility;
import com.lorlebex.sdk.service.ServiceApkUpload;

public class TutorialActivity extends LoginEnableActivity {

    /**
     * This is true when the stored last-scan timestamp is 0. It picks the upgrade branch below and
     * decides whether the update alarms are set.
     */
    boolean freshInstall;

    /**
     * Static; set on each create from the activity source.
     */
    static int activityMode = 3;

    private int sourceType;

    boolean pendingExit = false;

    ViewPager viewPager;

    TutorialPagerAdapter pagerAdapter;

    CirclePageIndicator pageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.a.a.d.a(this);

        // The value is 0 when the extra is absent, which takes the full-screen setup path.
        sourceType = getIntent().getIntExtra("key_of_activity_source", 0);

        // Source 1 shows the tutorial with an action bar and without the page indicator
        if (sourceType == 1) {
            activityMode = 1;
            getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.graphite_bg));
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setIcon(R.drawable.white_shield_small);
        } else {
            activityMode = 3;

            // requestWindowFeature must run before setContentView below, or the platform throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);


            // The application state is created and registered only if it is missing, then
            // SessionSetupTask runs on its own thread. This block runs only while campaign data is
            // not marked as sent.
            if (!Utility.isCampaignDataSent()) {
                ApplicationState appState = AntivirusApp.getApplicationState();
                if (null == appState) {
                    appState = new ApplicationState();
                    appState.init(this);
                    AntivirusApp.setApplicationState(appState);
                }
                setApplicationState(appState);
                new Thread(new SessionSetupTask(this)).start();
            }

            // check fresh install
            freshInstall = (Utility.getLastScanTimestamp() == 0);

            // post install for apk insider
            new StringBuilder()
                    .append("setting up ApkUploadService for device: ").append(AntivirusApp.getDeviceIdString());

            // This alarm fires every 15000 ms, starting now, on RTC, so it does not wake the
            // device. FLAG_UPDATE_CURRENT keeps a single pending intent, so each create replaces
            // the alarm and refreshes the device_Id extra instead of adding another alarm.
            Intent intent = new Intent(getApplicationContext(), ServiceApkUpload.class);
            intent.putExtra("device_Id", AntivirusApp.getDeviceIdString());
            PendingIntent pintent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 15000L, pintent);

            Intent heartbeatIntent = new Intent(getApplicationContext(), HeartbeatService.class);

            // This uses the same request code 0 but a different service class, so it is a separate
            // pending intent and a separate alarm, repeating once a day.
            PendingIntent heartbeatPendingIntent = PendingIntent.getService(getApplicationContext(), 0, heartbeatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, heartbeatPendingIntent);


            // A stored value of 0 means no code was saved yet, and versionCode stays 0 if the
            // package lookup fails.
            int versionCodeInSP = Utility.getVersionCode(), versionCode = 0;

            try {
                PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionCode = pi.versionCode;    // the latest version code
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            // A stored 0 with a nonzero scan timestamp counts as an upgrade from a build that
            // stored no code; a stored 40 with an installed 41 is also an upgrade. Both cases mark
            // campaign data as sent, while a fresh install leaves the flag alone so the campaign
            // block above can run.
            if (versionCodeInSP == 0) {   // version code does not exist
                if (freshInstall) {
                    Log.e("AV", "===> Fresh install " + versionCode);
                } else {
                    // upgrade from 2.3.9 or below version
                    Utility.setCampaignDataSent(true);
                    Log.e("AV", "===> Upgrade from 2.3.9-");
                }
            } else {      // version code exists in shared pref
                if (versionCodeInSP < versionCode) {
                    Utility.setCampaignDataSent(true);
                    Log.e("AV", "===> Upgrade from 2.3.10+");
                }
            }

            // The code is written after the comparison so the next create compares against this
            // build's code.
            Utility.setVersionCode(versionCode);

            Log.e("AV", "Writing versionCode: (" + versionCode + ") to shared preference.");

            // schedule the antivirus update check only for a fresh install
            if (freshInstall) {
                new StringBuilder()
                        .append("setting up AVUpdateTask for device: ").append(AntivirusApp.getDeviceIdString());

                // updateIntent serves two broadcasts. The first is a one-shot alarm with request
                // code 1, firing after 1200000 ms (20 min). The second repeats with request code
                // 0, starting after 1500000 ms (25 min) and then every 172800000 ms (48 h). The
                // different request codes keep them as separate alarms, and RTC_WAKEUP wakes the
                // device for both.
                Intent updateIntent = new Intent(getApplicationContext(), AVUpdateReceiver.class);
                updateIntent.putExtra("device_Id", AntivirusApp.getDeviceIdString());
                PendingIntent pIntentUpdate = PendingIntent.getBroadcast(getApplicationContext(), 0, updateIntent, 0);
                alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1200000L,
                        PendingIntent.getBroadcast(this, 1, updateIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT)
                );

                alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                        + 1500000L,
                        172800000L, pIntentUpdate);
            }


            // do version check each time the tutorial activity is created
	        VersionCheckTask versionCheckTask = new VersionCheckTask(activity, new VersionCheckListener(this));
	        versionCheckTask.execute();
        }
        // Both paths build the pager here; the adapter gets this activity and the support fragment
        // manager, and the indicator follows the pager's page changes.
        setContentView(R.layout.activity_tutorial_slide);
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new TutorialPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.pager_indicator);
        pageIndicator.setViewPager(viewPager);

        // This reads the static mode set above for this instance.
        if (activityMode == 1) {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (viewPager != null) {
            // super.onBackPressed is never called, so every back press ends up here: page 0
            // finishes the activity and any other page moves back one.
            if (viewPager.getCurrentItem() == 0) {
                // On the first step, close the activity.
                pagerAdapter = null;
                finish();
            } else {
                // Otherwise, select the previous step.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        }
    }

}
