// Stand-in for Google Play services push messaging (com.google.android.gms.gcm.GoogleCloudMessaging).
// register() hands out a registration id, as the service does for an app on a phone; nothing delivers
// push messages here.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** The type of a received push message; a plain message has no type extra. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }

    public String register(String... senderIds) throws IOException {
        return "local-" + java.util.UUID.randomUUID();
    }
}
