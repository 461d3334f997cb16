package com.lorlebex.antivirus.tutorial;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Hands Facebook session changes to the screen.
 */
class SessionStatusListener implements Session.StatusCallback {
    final LoginEnableActivity activity;

    SessionStatusListener(LoginEnableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        LoginEnableActivity.onSessionStateChange(activity, session, state, exception);
    }
}
