/*
 * Event carrying the email for a password reset request and, once ForgotPasswordTask has run, the
 * Boolean and String pair it got back; result stays null until then.
 */
package com.lorlebex.antivirus.task.password;

import android.util.Pair;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class PasswordData extends BaseEvent2 {
    private String email;
    private Pair<Boolean, String> result;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public PasswordData(String taskId) {
        super(taskId);
    }

    public Pair<Boolean, String> getResult() {
        return result;
    }

    public void setResult(Pair<Boolean, String> result) {
        this.result = result;
    }
}
