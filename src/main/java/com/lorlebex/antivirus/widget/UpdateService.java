/*
 * Rebinds the widget's buttons each time it is started, which WidgetProvider's repeating alarm
 * does. The flashlight button is bound to a broadcast that WidgetProvider handles, and the scan
 * and boost buttons to ScanActivity and BoostActivity.
 */
package com.lorlebex.antivirus.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.lorlebex.antivirus.R;

public class UpdateService extends Service {

    public UpdateService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        updateWidgetViews(this);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only; binding is not supported.
        return null;
    }

    private void updateWidgetViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.activity_widget);
        //click flash light
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(
                        "com.lorlebex.widget.action.flashlight"), PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.theFlashLight, pendingIntent);
        //start scanning
        Intent scanIntent = new Intent(context, ScanActivity.class);
        // An activity started from outside an activity, as from a widget, needs a new task.
        scanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Both activity PendingIntents use request code 0 but target different classes, so they
        // stay distinct and neither replaces the other.
        PendingIntent scanPendingIntent = PendingIntent.getActivity(context, 0, scanIntent, 0);
        views.setOnClickPendingIntent(R.id.theScan, scanPendingIntent);

        //start boosting
        Intent boostIntent = new Intent(context, BoostActivity.class);
        boostIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent boostPendingIntent = PendingIntent.getActivity(context, 0, boostIntent, 0);
        views.setOnClickPendingIntent(R.id.theBoost, boostPendingIntent);


        // Instruct the widget manager to update the widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        ComponentName widgetComponent = new ComponentName(getApplicationContext(),
                WidgetProvider.class);
        // Unlike WidgetProvider's partial updates, this replaces the stored views of every
        // instance with the layout's defaults plus these handlers.
        appWidgetManager.updateAppWidget(widgetComponent, views);
    }
}
