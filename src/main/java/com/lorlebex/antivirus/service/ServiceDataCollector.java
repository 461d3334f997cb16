package com.lorlebex.antivirus.service;

import android.content.Intent;
import android.util.Log;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.event.EventType;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.avlscan.AvlScanResult;
import com.lorlebex.antivirus.task.avlscan.AvlScanTask;
import com.lorlebex.antivirus.task.datacollect.DataCollectInfo;
import com.lorlebex.antivirus.task.datacollect.DataCollectTask;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.scheduler.WakefullIntentService;

public class ServiceDataCollector extends WakefullIntentService {

    private BaseEvent2 baseEvent;

    public ServiceDataCollector(String name) {
        super(name);
    }

    public ServiceDataCollector() {
        super("ServiceDataCollector");
    }

    @Override
    public void handleTask(Intent intent) {

        String eventName = intent.getStringExtra("event_name");
        Log.d("AV", "Data collector service : " + eventName);

        if (eventName != null) {
            // valueOf throws IllegalArgumentException for any name that is not an EventType
            // constant.
            EventType eventType = EventType.valueOf(eventName);
            Log.d("AV", "EventType = " + eventType.getEventName());

            DataCollectTask dataCollectTask = new DataCollectTask(eventType);
            baseEvent = new DataCollectInfo("DataCollectEvent");
            dataCollectTask.event = baseEvent;
            TaskExecutor.getInstance().submit(dataCollectTask);
            if (eventType == EventType.avl_scan) {
                AvlScanResult avlScanResult = new AvlScanResult("AVLScanEvent");
                avlScanResult.setAppInfos(AppDataHelper.loadAppInfoList());
                TaskExecutor.getInstance().submit(new AvlScanTask(avlScanResult));
            }

        } else {
            // Without an event name there is nothing to collect, so the service stops.
            this.stopSelf();
        }
    }

    @Override
    public String getTag() {
        return "ServiceDataCollector";
    }
}
