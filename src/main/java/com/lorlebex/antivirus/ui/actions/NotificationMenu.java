/*
 * Builds and keeps up to date one ongoing notification with a custom RemoteViews layout. The
 * layout shows memory usage as a percentage and two progress bars, two shortcut buttons into the
 * app, and four buttons that send broadcasts. show must run first, because it creates the
 * notification object that each update method edits and reposts under one id, which replaces the
 * shown notification. updateMemoryUsage redraws only when usage differs from the last value stored
 * in preferences, then picks the high or low style against a threshold preference that defaults to
 * 70.
 */
package com.lorlebex.antivirus.ui.actions;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityLevel1;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.level2.ActivityMenu1;
import com.lorlebex.antivirus.ui.screen.level2.ActivityMenu2;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class NotificationMenu {

    /**
     * Every notify and cancel call uses this id, so each repost replaces the same notification
     * rather than adding another.
     */
    private final int notificationId = 158;

    private boolean shown, sticky = true;
    private boolean highUsage = true, flagged = true;
    /**
     * The three arrays are parallel, so index i pairs a button id with the activity it opens and
     * the screen ordinal passed to it. For example, i = 0 opens ActivityMenu1 on the junk screen.
     * Keep the arrays the same length, because the loop runs over menuButtonIds.length.
     */
    int[] menuButtonIds = {R.id.button_memory_action_1, R.id.button_memory_action_2};
    Class[] menuActivities = {ActivityMenu1.class, ActivityMenu2.class};
    int[] menuFragmentIndexes = {FragmentScreen.JunkScreen.ordinal(), FragmentScreen.ScanScreen.ordinal()};

    private Context context;
    private NotificationCompat.Builder builder;
    private Notification notification;
    private NotificationManager notificationManager;


    /**
     * Only stores the context and looks up the NotificationManager; nothing is posted until show
     * runs.
     */
    public NotificationMenu(Context context) {
        this.context = context;
        this.shown = false;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    public void show() {
        // Nothing is built or posted unless requestPermissions returns true for
        // AppConfig.phoneStatePermissions under request code 205.
        if (AntivirusUtils.requestPermissions(context, AppConfig.phoneStatePermissions, 205)) {
            Intent intent = new Intent();
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            builder = new NotificationCompat.Builder(context)
                    .setContentTitle(context.getResources().getString(R.string.notification_title_check_risk))
                    .setContentIntent(pendingIntent)
                    .setContentText(context.getResources().getString(R.string.notification_title_check_risk))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(getSmallIconRes());
            notification = builder.build();

            // The ongoing and no-clear flags stop the notification from being swiped away or
            // removed by clear-all, so cancel is how it is taken down.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;

            // The builder's default layout is replaced by this RemoteViews, and every later update
            // edits this same contentView.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.lib_notification_menu_2);
            notification.contentView = remoteViews;

            notification.contentView.setProgressBar(R.id.progressBar1, 100, AntivirusUtils.getMemoryUsagePercent(), false);
            notification.contentView.setProgressBar(R.id.progressBar2, 100, AntivirusUtils.getMemoryUsagePercent(), false);
            notification.contentView.setTextViewText(R.id.memory_usage_text, String.valueOf(AntivirusUtils.getMemoryUsagePercent()) + "%");

            for (int i = 0; i < menuButtonIds.length; i++) {
                Intent menuIntent = new Intent(AntivirusApp.getAppContext(), menuActivities[i]);
                menuIntent.putExtra("pref_key_current_fragment_index", menuFragmentIndexes[i]);
                menuIntent.putExtra("PREF_KEY_CURRENT_FRAGMENT_FROM", i);
                // The parent intent places ActivityLevel1 on the risk screen beneath the menu
                // activity. NEW_TASK with CLEAR_TASK starts that stack in a fresh task, so Back
                // lands on the risk screen.
                Intent parentIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
                parentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                parentIntent.putExtra("pref_key_current_fragment_index", FragmentScreen.RiskScreen.ordinal());

                PendingIntent mappingPIntent = TaskStackBuilder.create(context)
                        .addNextIntentWithParentStack(parentIntent)
                        .addNextIntentWithParentStack(menuIntent)
                        .getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);

                notification.contentView.setOnClickPendingIntent(menuButtonIds[i], mappingPIntent);
            }


            // Each of the next four buttons sends a broadcast with its own action string instead
            // of opening an activity. The differing actions keep their PendingIntents distinct
            // even though all four use request code 0.
            Intent broadcastIntent = new Intent("ACTION_NOTIFICATION_MENU_DATA_EVEN");
            PendingIntent memoryPendIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification.contentView.setOnClickPendingIntent(R.id.button_memory_data, memoryPendIntent);

            Intent wifiBroadcastIntent = new Intent("ACTION_NOTIFICATION_MENU_WIFI_EVEN");
            PendingIntent wifiPendIntent = PendingIntent.getBroadcast(context, 0, wifiBroadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentView.setOnClickPendingIntent(R.id.button_memory_wifi, wifiPendIntent);


            Intent flashlightBroadcastIntent = new Intent("com.lorlebex.widget.action.flashlight");
            PendingIntent flashlightPendIntent = PendingIntent.getBroadcast(context, 0, flashlightBroadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentView.setOnClickPendingIntent(R.id.button_memory_flashlight, flashlightPendIntent);

            Intent cameraBroadcastIntent = new Intent("ACTION_NOTIFICATION_MENU_CAMERA_EVEN");
            PendingIntent cameraPendIntent = PendingIntent.getBroadcast(context, 0, cameraBroadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentView.setOnClickPendingIntent(R.id.button_memory_camera, cameraPendIntent);

            notificationManager.notify(notificationId, notification);
            shown = true;


            // Sets the starting wifi, data and memory styles, with each call reposting the
            // notification. For example, 72% usage against the default threshold of 70 starts in
            // the high usage style.
            updateWifiStatus(AntivirusUtils.isWifiEnabled(context));
            updateDataStatus(AntivirusUtils.isMobileDataEnabled(context));
            updateMemoryState(AntivirusUtils.getMemoryUsagePercent() >= AppDataHelper.getIntPref("pref_key_notification_junk_percentage", 70));

        }

    }

    /**
     * Redraws only when current usage differs from the percentage saved after the last redraw, and
     * the saved default of 0 means a missing value triggers a redraw unless usage reads 0. Does
     * nothing before show has built the notification.
     */
    public void updateMemoryUsage() {
        if (notification != null) {
            try {

                int percent = AppDataHelper.getIntPref("pref_key_notification_memory_percent", 0);
                if (AntivirusUtils.getMemoryUsagePercent() != percent) {
                    notification.contentView.setProgressBar(R.id.progressBar1, 100, AntivirusUtils.getMemoryUsagePercent(), false);
                    notification.contentView.setProgressBar(R.id.progressBar2, 100, AntivirusUtils.getMemoryUsagePercent(), false);
                    notification.contentView.setTextViewText(R.id.memory_usage_text, String.valueOf(AntivirusUtils.getMemoryUsagePercent()) + "%");

                    // Usage below the threshold passes false, and usage at or above it passes
                    // true. With the default 70, 65% passes false and 70% passes true.
                    int percentageThreshold = AppDataHelper.getIntPref("pref_key_notification_junk_percentage", 70);
                    if (AntivirusUtils.getMemoryUsagePercent() >= percentageThreshold) {
                        updateMemoryState(true);
                    } else {
                        updateMemoryState(false);
                    }

                    // The value is saved only after the redraw, so if anything above throws, the
                    // old value stays and the next call tries again.
                    AppDataHelper.putIntPref("pref_key_notification_memory_percent", AntivirusUtils.getMemoryUsagePercent());
                }
            } catch (Exception e) {
                Log.e("AV", "Acme updateMemoryUsageProgress Exception: " + e.getStackTrace());
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the high or low usage style, then reposts. It reads notification without a null
     * check, so call it only after show. High usage shows progressBar1 and the red text colour,
     * while low usage shows progressBar2 and the low usage colour.
     */
    public void updateMemoryState(boolean highUsage) {
        this.highUsage = highUsage;
        if (highUsage) {
            //high usage
            notification.contentView.setViewVisibility(R.id.progressBar2, View.GONE);
            notification.contentView.setViewVisibility(R.id.progressBar1, View.VISIBLE);
            notification.contentView.setTextColor(R.id.memory_usage_text, context.getResources().getColor(R.color.holo_red_light));
            notification.contentView.setImageViewResource(R.id.memory_usage_icon, R.drawable.menu_high_icon);
        } else {
            //low usage
            notification.contentView.setViewVisibility(R.id.progressBar2, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.progressBar1, View.GONE);
            notification.contentView.setTextColor(R.id.memory_usage_text, context.getResources().getColor(R.color.memory_low_usage));
            notification.contentView.setImageViewResource(R.id.memory_usage_icon, R.drawable.menu_low_icon);
            // Only the low usage branch sets the two action button icons; the high branch leaves
            // them as they last were.
            notification.contentView.setImageViewResource(R.id.image_memory_action_1, R.drawable.menu_junk_icon);
            notification.contentView.setImageViewResource(R.id.image_memory_action_2, R.drawable.menu_scan_icon);
        }
        // A failed repost is logged and swallowed, and the remote view edits above remain on the
        // notification object for the next notify.
        try {
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            Log.e("AV", "NotificationMenu2: Exception " + e.getStackTrace());
        }
    }

    /**
     * Swaps the wifi icon between its on and off drawables and reposts. Before show it does
     * nothing, and any exception is logged and dropped.
     */
    public void updateWifiStatus(boolean isWifiOn) {
        try {
            if (notification != null) {
                notification.contentView.setImageViewResource(R.id.image_memory_wifi, isWifiOn ? R.drawable.memory_wifi_1 : R.drawable.memory_wifi_0);

                notificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            Log.e("AV", "Acme NotificationMenu2 updateWifiStatus Exception: " + e.getStackTrace());
        }
    }

    public void updateDataStatus(boolean isDataOn) {
        try {
            if (notification != null) {
                notification.contentView.setImageViewResource(R.id.image_memory_data, isDataOn ? R.drawable.memory_data_1 : R.drawable.memory_data_0);
                notificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            Log.e("AV", "Acme NotificationMenu2 updateDataStatus Exception: " + e.getStackTrace());
        }
    }

    /**
     * Swaps the flashlight icon and reposts. There is no null check here, so show must have run
     * first. The off case also logs a click with the path /Notification/Flashlight.
     */
    public void setFlashlightState(boolean isOn) {
        if (isOn) {
            notification.contentView.setImageViewResource(R.id.image_memory_flashlight, R.drawable.memory_flashlight_1);
        } else {
            AntivirusUtils.logNotificationClick(context, "/Notification/Flashlight");
            notification.contentView.setImageViewResource(R.id.image_memory_flashlight, R.drawable.memory_flashlight_0);
        }
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Camera counterpart of updateWifiStatus, except that an exception from notify is not caught
     * here.
     */
    public void updateCameraStatus(boolean isOn) {
        if (notification != null) {
            notification.contentView.setImageViewResource(R.id.image_memory_camera, isOn ? R.drawable.memory_camera_1 : R.drawable.memory_camera_0);
            notificationManager.notify(notificationId, notification);
        }
    }


    public void cancel() {
        notificationManager.cancel(notificationId);
    }

    /**
     * Chooses between two small icon drawables by SDK level: Lollipop (API 21) and newer get
     * notification_icon_5_dev, and older versions get notification_icon_4_dev.
     */
    private int getSmallIconRes() {
        boolean isOSAboveLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        return isOSAboveLollipop ? R.drawable.notification_icon_5_dev : R.drawable.notification_icon_4_dev;
    }
}
