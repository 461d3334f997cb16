/*
 * Background task that asks the cloud service to reset the password for the email in its
 * PasswordData event. It stores the returned Boolean and String pair on the event and dispatches
 * it marked successful and done. Success only means the request finished; the pair carries the
 * reply.
 */
package com.lorlebex.antivirus.task.password;

import android.util.Pair;

import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.task.TaskState;
import com.lorlebex.antivirus.utils.CloudServiceClient;

public class ForgotPasswordTask extends BackgroundTask {
    public ForgotPasswordTask(PasswordData event) {
        this.event = event;
        taskKey = "ForgotPasswordTask";
    }

    @Override
    public void run() {
        super.run();
        Pair<Boolean, String> result = CloudServiceClient.requestPasswordReset(((PasswordData) event).getEmail());
        ((PasswordData) event).setResult(result);
        event.setSuccess(true);
        state = TaskState.COMPLETE;
        event.setDone(true);
        dispatch(event);
    }
}
