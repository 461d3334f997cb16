/*
 * An IntentService whose handler does nothing with any intent it gets; the no-argument constructor
 * names its worker thread UpdateNotification.
 */
package com.lorlebex.antivirus.notification;

import android.app.IntentService;
import android.content.Intent;

public class UpdateNotification extends IntentService {


    public UpdateNotification() {
        super("UpdateNotification");
    }

    public UpdateNotification(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

}
