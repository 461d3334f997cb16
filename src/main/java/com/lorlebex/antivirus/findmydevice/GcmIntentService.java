package com.lorlebex.antivirus.findmydevice;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class GcmIntentService extends IntentService {
	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// The return value of this call is not used.
		PreferenceManager.getDefaultSharedPreferences(this);

		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm =
				GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		
		// The isEmpty() call unparcels the extras. Only messages of type "gcm" are forwarded, and
		// MessageParseService receives the Bundle's toString() text rather than the Bundle itself.
		if (extras != null && !extras.isEmpty()) { // has effect of unparcelling Bundle
			if ("gcm".equals(messageType)) {

				Intent msgIntent =
						new Intent(this, MessageParseService.class);
				msgIntent.putExtra("MessageData", extras.toString());
				startService(msgIntent);
				
			}
		}

		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
		
	}

	

}
