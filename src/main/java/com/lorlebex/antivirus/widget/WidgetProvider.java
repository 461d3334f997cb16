/*
 * Keeps the home-screen widget's buttons bound and turns broadcasts from the boost and scan
 * screens into view changes. onUpdate schedules a repeating alarm that starts UpdateService, and
 * onDisabled cancels it when the last widget is removed. onReceive maps each custom action to
 * changes on fresh RemoteViews, toggles the flashlight through static state in AntivirusUtils, and
 * applies the result as a partial update to all instances.
 */
package com.lorlebex.antivirus.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.device.FlashlightController;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class WidgetProvider extends AppWidgetProvider {
    private PendingIntent alarmIntent;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Time timeNow = new Time();
        timeNow.setToNow();
        Intent serviceIntent = new Intent(context,
                UpdateService.class);
        if(alarmIntent == null) {
            // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent, so the alarm gets a
            // fresh one.
            alarmIntent = PendingIntent.getService(context, 0, serviceIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // RTC alarms use wall-clock time and do not wake the device; this one starts now and
        // repeats every 1000 ms.
        alarmManager.setRepeating(AlarmManager.RTC, timeNow.toMillis(true), 1000, alarmIntent);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // The last instance is gone, so the repeating UpdateService alarm is no longer needed.
        PendingIntent pending = PendingIntent.getService(context, 0,
                new Intent(context, UpdateService.class), 0);
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Matching goes by request code and Intent, not flags, so this finds the alarm set in
        // onUpdate.
        alarmManager.cancel(pending);
        // Cancelling the PendingIntent itself also removes it from the system, so a later onUpdate
        // starts from nothing.
        pending.cancel();
        alarmIntent = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class routes standard widget broadcasts to onUpdate and onDisabled; custom
        // actions fall through to the checks below.
        super.onReceive(context, intent);
        // Each broadcast builds fresh views holding only its own changes. partiallyUpdateAppWidget
        // merges them into the current view, so anything not set here keeps its present state.
        RemoteViews remoteView = new RemoteViews(
                context.getPackageName(), R.layout.activity_widget);

        //single click to turn on or off the flash light
        if (intent.getAction().equals("com.lorlebex.widget.action.flashlight")) {
            // AntivirusUtils.isVerbose holds the flashlight state, with false meaning off, so this
            // tap turns the light on with a new FlashlightController kept in
            // AntivirusUtils.deviceHelper.
            if (!AntivirusUtils.isVerbose) {

                AntivirusUtils.isVerbose = !AntivirusUtils.isVerbose;
                remoteView.setImageViewResource(R.id.theFlashLight,
                        R.drawable.lamp_on_icon);
                AntivirusUtils.deviceHelper = new FlashlightController();
                AntivirusUtils.deviceHelper.setFlash(true);
                Log.d("AV", "Turn on flashlight");
                remoteView.setTextViewText(R.id.theText, context.getResources().getString(R.string.flashlight_state_tap_2_off));
            } else {
                // Turning off uses and releases the controller stored by the on branch; both are
                // static, so the state lasts across broadcasts within one process.
                AntivirusUtils.isVerbose = !AntivirusUtils.isVerbose;
                remoteView.setImageViewResource(R.id.theFlashLight,
                        R.drawable.lamp_off_icon);
                AntivirusUtils.deviceHelper.turnOffFlash();
                AntivirusUtils.deviceHelper.release();
                Log.d("AV", "Turn off flashlight");
                remoteView.setTextViewText(R.id.theText, context.getResources().getString(R.string.flashlight_state_tap_2_on));
            }
        }

        // Boost start swaps the button for the check mark.
        if (intent.getAction().equals("com.lorlebex.widget.action.boost.start")) {
            remoteView.setViewVisibility(R.id.theBoost, View.INVISIBLE);
            remoteView.setViewVisibility(R.id.boostCheck, View.VISIBLE);
        }

        // The first frame also hides the button and shows the animated icon, so the animation
        // appears without a prior start broadcast; frames 2 to 4 only change the image.
        if (intent.getAction().equals("com.lorlebex.widget.action.boost.process1")) {
            remoteView.setViewVisibility(R.id.theBoost, View.INVISIBLE);
            remoteView.setViewVisibility(R.id.boostIcon, View.VISIBLE);
            remoteView.setImageViewResource(R.id.boostIcon, R.drawable.boost1);
        }
        if (intent.getAction().equals("com.lorlebex.widget.action.boost.process2")) {
            remoteView.setImageViewResource(R.id.boostIcon, R.drawable.boost2);
        }
        if (intent.getAction().equals("com.lorlebex.widget.action.boost.process3")) {
            remoteView.setImageViewResource(R.id.boostIcon, R.drawable.boost3);
        }
        if (intent.getAction().equals("com.lorlebex.widget.action.boost.process4")) {
            remoteView.setImageViewResource(R.id.boostIcon, R.drawable.boost4);
        }
        // Over hides both the icon and the check mark and shows the button with the widget_boost
        // background until init arrives 1500 ms later.
        if (intent.getAction().equals("com.lorlebex.widget.action.boost.over")) {
            remoteView.setViewVisibility(R.id.boostCheck, View.INVISIBLE);
            remoteView.setViewVisibility(R.id.boostIcon, View.INVISIBLE);
            remoteView.setViewVisibility(R.id.theBoost, View.VISIBLE);
            remoteView.setInt(R.id.theBoost, "setBackgroundResource", R.drawable.widget_boost);
        }
        if (intent.getAction().equals("com.lorlebex.widget.action.boost.init")) {
            remoteView.setInt(R.id.theBoost, "setBackgroundResource", R.drawable.boost_btn_selector);
        }

        // Scan start shows the widget's progress bar and percent in place of the scan button; over
        // reverses this, and init, 50 or 2000 ms later, restores the selector and 0% text.
        if (intent.getAction().equals("com.lorlebex.widget.action.scan.start")) {
            remoteView.setViewVisibility(R.id.progressBar, View.VISIBLE);
            remoteView.setViewVisibility(R.id.percent, View.VISIBLE);
            remoteView.setViewVisibility(R.id.theScan, View.INVISIBLE);
        }

        if (intent.getAction().equals("com.lorlebex.widget.action.scan.over")) {
            remoteView.setViewVisibility(R.id.progressBar, View.INVISIBLE);
            remoteView.setViewVisibility(R.id.percent, View.INVISIBLE);
            remoteView.setViewVisibility(R.id.theScan, View.VISIBLE);
            remoteView.setInt(R.id.theScan, "setBackgroundResource", R.drawable.widget_scan);
        }

        if (intent.getAction().equals("com.lorlebex.widget.action.scan.init")) {
            remoteView.setInt(R.id.theScan, "setBackgroundResource", R.drawable.scan_btn_selector);
            remoteView.setTextViewText(R.id.percent, "0%");
        }

        // The extra is text such as "42%" built by ScanActivity.
        if (intent.getAction().equals("com.lorlebex.widget.action.scan.percent")) {
            remoteView.setTextViewText(R.id.percent, intent.getStringExtra("percentage"));
        }


        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName component = new ComponentName(context,
                WidgetProvider.class);
        // All placed instances get the same changes; an action matching no branch sends an empty
        // update that leaves them as they are.
        int[] widgetIDs = manager.getAppWidgetIds(component);
        manager.partiallyUpdateAppWidget(widgetIDs, remoteView);
    }
}
