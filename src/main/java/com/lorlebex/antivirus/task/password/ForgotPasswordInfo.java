/*
 * Event holding the email for a password reset request and its outcome, stored as a Pair of a
 * Boolean and a String. The outcome stays null until setResult is called.
 */
package com.lorlebex.antivirus.task.password;

import android.util.Pair;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class ForgotPasswordInfo extends BaseEvent2 {
    private String email;
    /**
     * An android.util.Pair can hold null in either slot, so check first before unboxing the
     * Boolean.
     */
    private Pair<Boolean, String> result;

    public ForgotPasswordInfo(String id) {
        super(id);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Pair<Boolean, String> getResult() {
        return result;
    }

    public void setResult(Pair<Boolean, String> result) {
        this.result = result;
    }
}
