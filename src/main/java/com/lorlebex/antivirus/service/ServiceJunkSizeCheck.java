package com.lorlebex.antivirus.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.TaskStackBuilder;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.RiskLevel;
import com.lorlebex.antivirus.task.junk.JunkScanResult;
import com.lorlebex.antivirus.task.junk.JunkScanTask;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.ui.screen.ActivityLevel1;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Runs a junk scan on each start. When a result flagged notify arrives via EventBus, it may post a
 * memory notification.
 */
public class ServiceJunkSizeCheck extends Service {

    List<NewAppInfo> junkItems = new ArrayList<NewAppInfo>();
    List<com.lorlebex.sdk.data.AppInfo> scanResults = new ArrayList<com.lorlebex.sdk.data.AppInfo>();

    public ServiceJunkSizeCheck() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so events are never delivered to a
        // destroyed service.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestJunkScan();
        // START_STICKY_COMPATIBILITY may restart the service after a kill without redelivering the
        // intent.
        return START_STICKY_COMPATIBILITY;
    }

    private void requestJunkScan(){
        JunkScanResult jc = new JunkScanResult("JunkScanEvent");
        JunkScanTask task = new JunkScanTask(jc);
        TaskExecutor.getInstance().submit(task);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * EventBus calls this on the main thread for every posted JunkScanResult, including ones this
     * service did not request.
     */
    public void onEventMainThread(JunkScanResult jc) {
        if (jc.isFinished() && jc.notify) {
            notifyJunkResult(jc);
        }
    }

    private void notifyJunkResult(JunkScanResult jc) {
        boolean isJunkNotificationEnabled = AppDataHelper.getBooleanPref("pref_key_notification_junk", true);

        // Needs the junk alert on (default true) and memory usage at or above the set percentage,
        // default 70. For example, 72% with the default notifies.
        if (isJunkNotificationEnabled
                && AntivirusUtils.getMemoryUsagePercent() >= AppDataHelper.getIntPref("pref_key_notification_junk_percentage", 70)) {
            Intent junkDetailIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel2.class);
            junkDetailIntent.putExtra("pref_key_current_fragment_index", FragmentScreen.JunkScreen.ordinal());
            junkDetailIntent.putExtra("GA_NOTIFICATION_MESSAGE_EVENT", 1);

            Intent homeIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            homeIntent.putExtra("pref_key_current_fragment_index", FragmentScreen.RiskScreen.ordinal());

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(homeIntent); // ensure that when the user hits the Up button, it brings the user to the expected parent Activity
            stackBuilder.addNextIntentWithParentStack(junkDetailIntent);
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);

            AntivirusUtils.showRiskNotification(this, RiskLevel.Warming, AntivirusUtils.getMemoryUsagePercent() + "% " + getResources().getString(R.string.notification_junk_loaded_warning), jc.previousSize + ".",
                    R.drawable.ic_cleaner_black_50, getString(R.string.level1_home_memory_title), pendingIntent);
        }
    }




}
