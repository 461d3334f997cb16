/*
 * Starts an antivirus update when the update button is tapped: each tap builds a new
 * AVUpdateResult and AVUpdateTask and submits the task to the shared TaskExecutor.
 */
package com.lorlebex.antivirus.ui.screen;

import android.view.View;

import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.avupdate.AVUpdateResult;
import com.lorlebex.antivirus.task.avupdate.AVUpdateTask;

class AVUpdateClickListener implements View.OnClickListener {
    private final AVUpdateFragment fragment;

    AVUpdateClickListener(AVUpdateFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {

        final AVUpdateResult result = new AVUpdateResult("AVUpdateEvent");
        // fragment.activity is set in onCreateView before this listener is attached, so it is
        // non-null by the time a tap arrives.
        final AVUpdateTask task = new AVUpdateTask(fragment.activity,  result, 1);
        TaskExecutor.getInstance().submit(task);
    }
}
