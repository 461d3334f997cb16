/*
 * Wakeful task that posts a list of Event records through PackageUtils.postEvents. It appends the
 * returned text to its event log, then marks the event done and dispatches it. It is built either
 * from an EventType, whose event class is instantiated by reflection, or from a ready list of
 * events.
 */
package com.lorlebex.antivirus.task.datacollect;

import android.util.Log;

import com.lorlebex.antivirus.data.event.Event;
import com.lorlebex.antivirus.data.event.EventType;
import com.lorlebex.antivirus.task.WakefulTask;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataCollectTask extends WakefulTask {
    List<Event> events = new ArrayList<>();

    public DataCollectTask(EventType type) {
        taskKey = "DataCollectTask";

        try {
            // newInstance needs an accessible no-argument constructor; if it fails, the stack
            // trace is printed and the events list stays empty.
            Event event = type.getEvent().newInstance();
            events.add(event);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
    public DataCollectTask(List<Event> events){
        this.events = events;
    }

    @Override
    public void doWork() {
        Log.d("AV", "Posting EventLog ..." + Arrays.toString(events.toArray()));
        String ret = PackageUtils.postEvents(events);
        event.addLog(ret);
        event.setDone(true);
        dispatch(event);
    }
}
