// Stand-in for the Google Analytics SDK tracker (com.google.android.gms.analytics.Tracker):
// hits go to the log.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker extends p {
    Tracker(String trackingId) {
        super(trackingId);
    }

    public void setScreenName(String name) {
        a(name);
    }

    public void send(Map<String, String> hit) {
        a(hit);
    }
}
