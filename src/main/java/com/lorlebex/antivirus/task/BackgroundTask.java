package com.lorlebex.antivirus.task;

import android.util.Log;

import com.lorlebex.antivirus.b.EventBusHelper;
import com.lorlebex.antivirus.b.a.BaseEvent;

/**
 * All background task should extend this class to make sure no same task will run at the same time.
 */
public class BackgroundTask extends AppTask {

    public String taskKey;
    public int priority;
    public BaseEvent event;
    public long startTime;
    public TaskState state;

    public BackgroundTask() {
        state = TaskState.RUNNING;
    }

    @Override
    public void run() {
        Log.e("AV", "Please implement your own code");
    }

    public void dispatch(BaseEvent event) {
        EventBusHelper.getInstance().post(event);
    }
}
