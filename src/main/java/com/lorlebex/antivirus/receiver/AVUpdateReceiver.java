package com.lorlebex.antivirus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.avupdate.AVUpdateResult;
import com.lorlebex.antivirus.task.avupdate.AVUpdateTask;

public class AVUpdateReceiver extends BroadcastReceiver {
    public AVUpdateReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d("AV", "AV update Receiver: " + intent.toString());
        AVUpdateResult result = new AVUpdateResult("AVUpdateEvent");
        // Update work is handed to the shared TaskExecutor, and onReceive returns straight after
        // submitting it.
        AVUpdateTask task = new AVUpdateTask(context, result, 0);
        TaskExecutor.getInstance().submit(task);
    }
}
