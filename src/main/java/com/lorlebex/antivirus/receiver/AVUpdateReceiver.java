package com.lorlebex.antivirus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.avupdate.AvUpdateResult;
import com.lorlebex.antivirus.task.avupdate.AvUpdateTask;

public class AVUpdateReceiver extends BroadcastReceiver {
    public AVUpdateReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d("AV", "AV update Receiver: " + intent.toString());
        AvUpdateResult result = new AvUpdateResult("AVUpdateEvent");
        // Update work is handed to the shared TaskExecutor, and onReceive returns straight after
        // submitting it.
        AvUpdateTask task = new AvUpdateTask(context, result, 0);
        TaskExecutor.getInstance().submit(task);
    }
}
