/*
 * Base activity that reports its lifecycle and user actions to analytics. Google Analytics gets
 * activity start and stop; the Facebook app events logger gets activate on resume and deactivate
 * on stop. Each track method logs a debug line and sends one event through a shared helper. The
 * event carries a fixed "User Action" value, an action label for its kind of click, the caller's
 * text and a value of 1. Campaign data is added when the app has any. Screen names go through the
 * same global tracker.
 */
package com.lorlebex.antivirus.ui.screen;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.utils.CampaignData;

public class ActivityAnalytics extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so the reported span runs from start to stop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs an app event.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

        // Logs an app event.
        AppEventsLogger.deactivateApp(this);
    }

    public void trackButtonClick(String category) {
        Log.d("AV", "button click " + category);
        sendGaAction("T32-Button", category);
    }

    public void trackToggleClick(String category) {
        Log.d("AV", "toggle click " + category);
        sendGaAction("T32-Toggle", category);
    }

    public void trackHistoryClick(String category) {
        Log.d("AV", "history click " + category);
        sendGaAction("T32-History", category);
    }

    public void trackCardClick(String category) {
        Log.d("AV", "card click " + category);
        sendGaAction("T32-Card", category);
    }

    public void trackAdUnitClick(String category) {
        Log.d("AV", "AdUnit click " + category);
        sendGaAction("T32-AD", category);
    }

    /**
     * Passes "User Action", the action and the category to a, b and c in that order; e.g.
     * trackCardClick("Scan") sends T32-Card with Scan and value 1.
     */
    private void sendGaAction(String action, String category) {
        CampaignData campaignData = AntivirusApp.getCampaignData();
        HitBuilders.EventBuilder b = new HitBuilders.EventBuilder()
                .a("User Action")
                .b(action)
                .c(category)
                .setValue(1L);

        // d is filled only when campaign data exists; otherwise the event goes out without it.
        if (campaignData != null)
            b.d(campaignData.toString());
        Log.d("AV", "send ga action, campaignData: " + ( campaignData == null ? campaignData : campaignData.toString()));
        ((AntivirusApp) getApplication()).getTracker(AntivirusApp.TrackerName.GLOBAL_TRACKER).send(b.build());
    }

    public void trackMenuClick(String category) {
        Log.d("AV", "menu click " + category);

        sendGaAction("T32-Menu", category);
    }

    /**
     * Unlike the other track methods, this one writes no debug line before sending.
     */
    public void trackJunkClick(String category) {
        sendGaAction("T32-Junk", category);
    }

    public void setScreenName(String screenName) {
        // Get tracker.
        Tracker t = ((AntivirusApp) getApplication()).getTracker(
                AntivirusApp.TrackerName.GLOBAL_TRACKER);

        // Sends nothing when there is no tracker or the name is empty; screenName must be non-null
        // or isEmpty throws.
        if (t != null && !screenName.isEmpty()) {
            // Set screen name.
            Log.d("AV", "screenName1 = " + screenName);
            // The name is set on the tracker first, so the screen view sent next carries it.
            t.a(screenName);

            // Send a screen view.
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public void trackSurveyClick(String category) {
        Log.d("AV", "card click " + category);
        sendGaAction("T32-Survey", category);
    }

    public void trackUpgradeClick(String category) {
        Log.d("AV", "Upgrade Status " + category);
        sendGaAction("T32-Upgrade", category);
    }
}
