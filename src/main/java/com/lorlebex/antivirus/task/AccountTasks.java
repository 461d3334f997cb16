package com.lorlebex.antivirus.task;

import android.util.Pair;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.utils.CloudServiceClient;

/**
 * Account tasks of the level-3 screens: creating an account (/serv/register/).
 */
public class AccountTasks {

    /** Input (e-mail and password) and result (success, msgid) of a sign-up. */
    public static class SignUpEvent extends BaseEvent2 {
        private String username;
        private String password;
        private Pair<Boolean, String> result;

        public SignUpEvent(String taskId) {
            super(taskId);
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public Pair<Boolean, String> getResult() {
            return result;
        }

        public void setResult(Pair<Boolean, String> result) {
            this.result = result;
        }
    }

    /** Registers the account on the server; the event is dispatched finished, success as the server says. */
    public static class SignUpEventTask extends BackgroundTask {

        public SignUpEventTask(SignUpEvent event) {
            this.event = event;
            taskKey = "SignUpEventTask";
        }

        @Override
        public void run() {
            SignUpEvent signUp = (SignUpEvent) event;
            Pair<Boolean, String> result = CloudServiceClient.register(signUp.getUsername(), signUp.getPassword());
            signUp.setResult(result);
            signUp.setSuccess(result.first);
            signUp.setMessage(result.second);
            state = TaskState.COMPLETE;
            signUp.setFinished(true);
            dispatch(signUp);
        }
    }
}
