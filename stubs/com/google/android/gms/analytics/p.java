// Stand-in for the Google Analytics SDK: the tracker under its obfuscated name. There is no
// analytics service here, so hits go to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class p {
    final String trackingId;
    String screenName;

    p(String trackingId) {
        this.trackingId = trackingId;
    }

    /** setScreenName */
    public void a(String name) {
        screenName = name;
    }

    /** send */
    public void a(Map<String, String> hit) {
        Map<String, String> params = new HashMap<String, String>(hit);
        if (screenName != null) {
            params.put("&cd", screenName);
        }
        Log.d("Analytics", trackingId + " " + params);
    }
}
