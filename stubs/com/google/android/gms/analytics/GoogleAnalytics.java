// Stand-in for the Google Analytics SDK entry point (com.google.android.gms.analytics.GoogleAnalytics).
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public void reportActivityStart(Activity activity) {
        Log.d("Analytics", "start " + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        Log.d("Analytics", "stop " + activity.getClass().getSimpleName());
    }
}
