// Stand-in for the obfuscated name of Google Play services push messaging (gms.gcm.a, named a_2 in
// the sources): the same client as GoogleCloudMessaging.
package com.google.android.gms.gcm;

import android.content.Context;

public class a_2 extends GoogleCloudMessaging {
    private static a_2 instance;

    /** getInstance */
    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }
}
