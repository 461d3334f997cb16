/*
 * Base Runnable for app tasks: subclasses override run and deliver their result event through
 * postResult, which posts it on EventBusHelper's instance. TaskExecutor reads key and state to
 * drop or answer a repeated submission.
 */
package com.lorlebex.antivirus.task;

import android.util.Log;

import com.lorlebex.antivirus.b.EventBusHelper;
import com.lorlebex.antivirus.b.a.BaseEvent;
import com.lorlebex.antivirus.b.a.BaseEvent2;

public class AppTask implements Runnable {

    public String key;

    public long startTime;

    public int priority;

    public BaseEvent result;

    public TaskState state = TaskState.RUNNING;

    @Override
    public void run() {
        Log.e("AV", "Please implement your own code");
    }

    public void postResult(BaseEvent result) {
        EventBusHelper.getInstance().post(result);
    }
}
