// Stand-in for the Facebook Android SDK (com.facebook.appevents.AppEventsConstants).
package com.facebook.appevents;

public class AppEventsConstants {
    public static final String EVENT_NAME_RATED = "fb_mobile_rate";
}
