// Stand-in for the Facebook Android SDK (com.facebook.FacebookSdk): holds the application context.
package com.facebook;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class FacebookSdk {
    private static Context applicationContext;
    private static boolean debugEnabled;
    private static final Set<LoggingBehavior> loggingBehaviors = new HashSet<>();

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }
}
