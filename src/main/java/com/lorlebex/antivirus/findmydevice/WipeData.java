/*
 * Handles a remote wipe request on the IntentService worker thread. It reads the battery charge as
 * a fraction, reports it through DeviceRegistry with the request's GCMMessageID and zeroed fields,
 * then starts a WipeStatusThread and a WipeAckThread, passing the same id to the latter.
 */
package com.lorlebex.antivirus.findmydevice;

import android.app.IntentService;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class WipeData extends IntentService{

	public WipeData() {
		super("WipeData");
	}
	
	@Override
    protected void onHandleIntent(Intent intent) {
		if(intent!=null){
			String messageId = intent.getStringExtra("GCMMessageID");
			
	        // Get Battery Percentage
	        IntentFilter mIFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	        // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED
	        // intent, so nothing stays registered afterwards.
	        Intent batteryStatus = this.getApplicationContext().registerReceiver(null, mIFilter);

	        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
	        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

	        double batteryPct = 0;

	        // Both extras default to -1 when absent, and the fraction then stays 0; the check also
	        // avoids dividing by a zero scale. For example, level 45 with scale 100 gives 0.45.
	        if (level >= 0 && scale > 0) {
	            batteryPct = level / (double) scale;
	        }
			
			DeviceRegistry.reportStatus(this.getApplicationContext(), messageId, 0, 0, 0, 0, 0, batteryPct, "", "");
			
			WipeStatusThread statusThread = new WipeStatusThread(this);
			statusThread.start();

			WipeAckThread ack = new WipeAckThread(this, messageId);
			ack.start();
			
		}
	}
}
