package com.lorlebex.antivirus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.lorlebex.antivirus.data.event.Event;
import com.lorlebex.antivirus.data.event.InstallEvent;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.CampaignData;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.datacollect.DataCollectInfo;
import com.lorlebex.antivirus.task.datacollect.DataCollectTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wraps the Google Analytics install receiver. The SDK sees every broadcast first, then the
 * referrer is parsed to build the app's own install event.
 */
public class InstallTrackerWrapperReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Google Analytics SDK
        CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
        receiver.onReceive(context, intent);

        Bundle extras = intent.getExtras();

        Log.e("AV", "InstallTrackerWrapperReceiver : received");

        // Without extras there is no referrer, so only the SDK handling runs.
        if (extras != null) {
            try {
                final String referrer = extras.getString("referrer");
                if (referrer == null) {
                    return;
                }
                // Any exception from parsing or posting ends in the empty catch below, and then no
                // install event is sent.
                Map<String, String> referrerParamsMap = AntivirusUtils
                        .parseQueryString(referrer);
                CampaignData data = new CampaignData(referrerParamsMap);
                Log.e("AV", "InstallTrackerWrapperReceiver : " + data.toString());

                // Handle install tracker data
                InstallEvent event = new InstallEvent(data.source);
                List<Event> eventList = new ArrayList<Event>();
                eventList.add(event);
                DataCollectTask task = new DataCollectTask(eventList);
                task.event = new DataCollectInfo("DataCollectEvent");
                TaskExecutor.getInstance().submit(task);

            } catch (Exception e) {
            }
        }

    }
}
