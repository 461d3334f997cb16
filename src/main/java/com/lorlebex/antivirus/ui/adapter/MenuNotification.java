/*
 * Builds an ongoing, non-clearable notification with a custom RemoteViews layout that shows memory
 * usage and shortcut buttons, and keeps it updated. show must run first, because it creates the
 * notification object that the update methods change and repost under the same id.
 * updateMemoryUsage, updateWifiStatus, updateDataStatus and setSoundOn do nothing while that
 * object is null. setJunkLow and setFlashlightOn must only be called after show has built it. The
 * junk and scan buttons open activities through a back stack rooted at ActivityLevel1, while the
 * data, wifi, flashlight and camera areas send broadcasts.
 */
package com.lorlebex.antivirus.ui.adapter;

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
import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityLevel1;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityMenu1;
import com.lorlebex.antivirus.ui.screen.level2.ActivityMenu2;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class MenuNotification {
    private NotificationCompat.Builder builder;
    private Notification notification;
    /**
     * Every notify and cancel uses this one id, so each update replaces the single notification
     * instead of adding another.
     */
    private final int notificationId = 158;
    private NotificationManager notificationManager;
    private Context context;
    private boolean memoryEnabled = true;
    private boolean junkLow = true;

    private boolean wifiEnabled = true;
    private boolean shown;
    /**
     * These three arrays are parallel. Index 0 wires the junk button to ActivityMenu1 on the junk
     * screen, and index 1 wires the scan button to ActivityMenu2 on the scan screen. The index
     * itself is also sent as PREF_KEY_CURRENT_FRAGMENT_FROM.
     */
    int[] buttonIds = new int[]{R.id.av_notification_junk_layout, R.id.av_notification_scan_layout};
    Class targetActivities[] = new Class[]{ActivityMenu1.class, ActivityMenu2.class};
    int fragmentIndexes[] = new int[]{FragFactory.AVFragment.JunkScreen.ordinal(), FragFactory.AVFragment.ScanScreen.ordinal()};

    /**
     * Only looks up the NotificationManager; nothing is posted until show.
     */
    public MenuNotification(Context c) {
        this.context = c;
        shown = false;
        notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    public void show() {
        // Everything below runs only if requestPermissions returns true for the phone state
        // permissions with request code 205. Otherwise show does nothing and the notification
        // field keeps its previous value.
        if (AntivirusUtils.requestPermissions(context, AppConstants.phoneStatePermissions, 205)) {
            Intent intent = new Intent();

            // The content intent wraps an empty Intent. FLAG_CANCEL_CURRENT cancels any earlier
            // matching PendingIntent before this one is created.
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            builder = new NotificationCompat.Builder(context)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentIntent(pendingIntent)
                    .setContentText(context.getResources().getString(R.string.app_name))
                    .setPriority(Notification.PRIORITY_MAX).setSmallIcon(getSmallIcon());

            notification = builder.build();
            // ONGOING_EVENT and NO_CLEAR stop the user from clearing it; this class removes it
            // through cancel.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;

            // The custom layout is attached after build, so it replaces the standard collapsed
            // content view.
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.view_notification_menu2);
            notification.contentView = contentView;

            // Both bars get the same value on a 0 to 100 scale; setJunkLow later decides which one
            // is visible.
            notification.contentView.setProgressBar(R.id.av_notification_memory_progressbar_GreenBlue, 100, AntivirusUtils.getMemoryUsagePercent(), false);
            notification.contentView.setProgressBar(R.id.av_notification_memory_progressbar_Orange, 100, AntivirusUtils.getMemoryUsagePercent(), false);
            notification.contentView.setTextViewText(R.id.av_notification_memory_percentage, String.valueOf(AntivirusUtils.getMemoryUsagePercent()) + "%");

            for (int i = 0; i < buttonIds.length; i++) {
                // Each button's intent is built from the same index across the three arrays.
                Intent resultIntent = new Intent(AntivirusApp.getAppContext(), targetActivities[i]);// target activity
                resultIntent.putExtra("pref_key_current_fragment_index", fragmentIndexes[i]);
                resultIntent.putExtra("PREF_KEY_CURRENT_FRAGMENT_FROM", i);

                // Back navigation returns to the level 1 screen
                Intent parentIntent = new Intent(AntivirusApp.getAppContext(), ActivityLevel1.class);
                // NEW_TASK with CLEAR_TASK makes the level 1 screen start a fresh task, so a tap
                // leaves ActivityLevel1 on the risk screen under the target menu activity.
                parentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                parentIntent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.RiskScreen.ordinal());

                // The stack is added parent first, so Back from the menu activity returns to
                // ActivityLevel1 on the risk screen.
                PendingIntent resultPendingIntent =
                        TaskStackBuilder.create(context)
                                .addNextIntentWithParentStack(parentIntent)
                                .addNextIntentWithParentStack(resultIntent)
                                .getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
                notification.contentView.setOnClickPendingIntent(buttonIds[i], resultPendingIntent);
            }

            // These four areas send broadcasts instead of opening screens. They share request code
            // 0 with FLAG_UPDATE_CURRENT, but because their actions differ, each area keeps its
            // own PendingIntent.
            Intent dataIntent = new Intent("ACTION_NOTIFICATION_MENU_DATA_EVEN");
            PendingIntent pendingDataIntent = PendingIntent.getBroadcast(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentView.setOnClickPendingIntent(R.id.av_notification_data_layout, pendingDataIntent);

            Intent wifiIntent = new Intent("ACTION_NOTIFICATION_MENU_WIFI_EVEN");
            PendingIntent pendingWifiIntent = PendingIntent.getBroadcast(context, 0, wifiIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentView.setOnClickPendingIntent(R.id.av_notification_wifi_layout, pendingWifiIntent);

            Intent flashlightIntent = new Intent("com.lorlebex.widget.action.flashlight");
            PendingIntent pendingFlashlightIntent = PendingIntent.getBroadcast(context, 0, flashlightIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentView.setOnClickPendingIntent(R.id.av_notification_flashlight_layout, pendingFlashlightIntent);

            Intent cameraIntent = new Intent("ACTION_NOTIFICATION_MENU_CAMERA_EVEN");
            PendingIntent pendingCameraIntent = PendingIntent.getBroadcast(context, 0, cameraIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentView.setOnClickPendingIntent(R.id.av_notification_camera_img, pendingCameraIntent);

            // notificationId is a unique int for each notification that you must define
            notificationManager.notify(notificationId, notification);
            shown = true;
            // After posting, the colour state comes from the threshold preference, which defaults
            // to 70. For example, 55 percent usage shows the green state, and 70 or more shows the
            // orange one.
            setJunkLow(AntivirusUtils.getMemoryUsagePercent() < AppDataHelper.getIntPref("pref_key_notification_junk_percentage", 70));

            // Wifi and data icons are set from the current system state, and each call reposts the
            // notification.
            updateWifiStatus(AntivirusUtils.isWifiEnabled(context));
            updateDataStatus(AntivirusUtils.isMobileDataEnabled(context));
        }
    }

    /**
     * Refreshes the memory display only when the current percentage differs from the value saved
     * in pref_key_notification_memory_percent (default 0), then saves the new value. For example,
     * a saved 62 and a reading of 62 skip both the update and the repost.
     */
    public void updateMemoryUsage() {
        //get remote view
        Notification notification = this.notification;

        try {
            if (notification != null) {
                // This check against the saved value runs only after show, because before that the
                // notification is null.
                int percentage = AppDataHelper.getIntPref("pref_key_notification_memory_percent", 0);

                if (AntivirusUtils.getMemoryUsagePercent() != percentage) {
                    notification.contentView.setProgressBar(R.id.av_notification_memory_progressbar_GreenBlue, 100, AntivirusUtils.getMemoryUsagePercent(), false);
                    notification.contentView.setProgressBar(R.id.av_notification_memory_progressbar_Orange, 100, AntivirusUtils.getMemoryUsagePercent(), false);
                    notification.contentView.setTextViewText(R.id.av_notification_memory_percentage, String.valueOf(AntivirusUtils.getMemoryUsagePercent()) + "%");

                    // The repost happens inside setJunkLow, which runs on both branches; that call
                    // is the only way the new bar values reach the screen.
                    int junkSize = AppDataHelper.getIntPref("pref_key_notification_junk_percentage", 70);
                    if (AntivirusUtils.getMemoryUsagePercent() < junkSize) {
                        this.setJunkLow(true);
                    } else {
                        this.setJunkLow(false);
                    }

                    //save percent value in share_prefs
                    AppDataHelper.putIntPref("pref_key_notification_memory_percent", AntivirusUtils.getMemoryUsagePercent());
                }
            }
        } catch (Exception e) {
            // Any exception here is logged and not rethrown to the caller.
            Log.e("AV", "Lorlebex updateMemoryUsageProgress Exception: " + e.getStackTrace());
            e.printStackTrace();
        }
    }

    /**
     * Low usage shows the green bar, native-coloured text and the green memory icon. High usage
     * shows the orange bar, orange text and the orange memory icon, and it is the only branch that
     * sets the junk and scan icons. Requires show to have built the notification.
     */
    public void setJunkLow(boolean low) {
        junkLow = low;
        if (low) {
            notification.contentView.setViewVisibility(R.id.av_notification_memory_progressbar_Orange, View.GONE);
            notification.contentView.setViewVisibility(R.id.av_notification_memory_progressbar_GreenBlue, View.VISIBLE);
            notification.contentView.setTextColor(R.id.av_notification_memory_percentage, context.getResources().getColor(R.color.av_native_color));
            notification.contentView.setImageViewResource(R.id.av_notification_memory_img, R.drawable.btn_innerwidget_memory_green);
        } else {
            notification.contentView.setViewVisibility(R.id.av_notification_memory_progressbar_Orange, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.av_notification_memory_progressbar_GreenBlue, View.GONE);
            notification.contentView.setTextColor(R.id.av_notification_memory_percentage, context.getResources().getColor(R.color.av_orange));
            notification.contentView.setImageViewResource(R.id.av_notification_memory_img, R.drawable.btn_innerwidget_memory_orange);
            notification.contentView.setImageViewResource(R.id.av_notification_junk_img, R.drawable.btn_innerwidget_junk_1);
            notification.contentView.setImageViewResource(R.id.av_notification_scan_img, R.drawable.btn_innerwidget_scan_1);
        }
        // A failed post is logged rather than thrown; the view changes above stay in the
        // notification object either way.
        try {
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            Log.e("AV", "NotificationMenu2: Exception " + e.getStackTrace());
        }
    }

    /**
     * Swaps the wifi icon and reposts; skipped before show.
     */
    public void updateWifiStatus(boolean enabled) {
        try {
            if (notification != null) {
                notification.contentView.setImageViewResource(R.id.av_notification_wifi_img, enabled ? R.drawable.btn_innerwidget_wifi_on : R.drawable.btn_innerwidget_wifi_off);

                notificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            Log.e("AV", "Lorlebex NotificationMenu2 updateWifiStatus Exception: " + e.getStackTrace());
        }
    }

    /**
     * Swaps the mobile data icon and reposts; skipped before show.
     */
    public void updateDataStatus(boolean enabled) {
        try {
            if (notification != null) {
                notification.contentView.setImageViewResource(R.id.av_notification_data_img, enabled ? R.drawable.btn_innerwidget_data_on : R.drawable.btn_innerwidget_data_off);

                notificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            Log.e("AV", "Lorlebex NotificationMenu2 updateDataStatus Exception: " + e.getStackTrace());
        }
    }

    /**
     * Requires show to have run. Only switching the flashlight off logs a notification click,
     * under /Notification/Flashlight.
     */
    public void setFlashlightOn(boolean on) {
        if (on) {
            notification.contentView.setImageViewResource(R.id.av_notification_flashlight_img, R.drawable.btn_innerwidget_flashlight_on);
        } else {
            AntivirusUtils.logNotificationClick(context, "/Notification/Flashlight");
            notification.contentView.setImageViewResource(R.id.av_notification_flashlight_img, R.drawable.btn_innerwidget_flashlight_off);
        }
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Removes the posted notification by its id. The notification object is kept, so update calls
     * made afterwards post it again.
     */
    public void cancel() {
        notificationManager.cancel(notificationId);
    }

    /**
     * Lollipop and later get the white status icon; earlier versions get the coloured one.
     */
    private int getSmallIcon() {
        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_status_white : R.drawable.ic_status_color;
    }

    /**
     * Swaps the sound icon and reposts; like the wifi and data updates, it is skipped before show.
     */
    public void setSoundOn(boolean on) {
        if (notification != null) {
            notification.contentView.setImageViewResource(R.id.av_notification_sound_img, on ? R.drawable.btn_innerwidget_volume_on : R.drawable.btn_innerwidget_volume_off);
            notificationManager.notify(notificationId, notification);
        }
    }

}
