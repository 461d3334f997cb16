package com.lorlebex.antivirus;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

/**
 * Base of the older screens: a fragment activity that keeps the platform action bar of its theme
 * (@style/LegacyTheme).
 */
public class BaseActivity extends FragmentActivity {
    ApplicationState applicationState;

    public void setApplicationState(ApplicationState applicationState) {
        this.applicationState = applicationState;
    }

    /** Records a tap or screen under its path, e.g. "/DeviceMainActivity/reinviteButton". */
    public void trackEvent(String path) {
        Log.i("AV", "event " + path);
    }

    public void trackScreen(String path) {
        trackEvent(path);
    }

    /** Records the result of a social sign-in that came back to the screen. */
    public void handleSsoSignIn(String path) {
        trackEvent(path);
    }
}
