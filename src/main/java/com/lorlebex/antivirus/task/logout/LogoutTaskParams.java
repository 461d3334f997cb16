/*
 * Result event for LogoutTask; loggedIn holds the server's value, false when no response came
 * back.
 */
package com.lorlebex.antivirus.task.logout;

import com.lorlebex.antivirus.b.a.BaseEvent2;

public class LogoutTaskParams extends BaseEvent2 {
    private boolean loggedIn;


    public LogoutTaskParams(String context) {
        super(context);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
