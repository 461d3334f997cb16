// Stand-in for the Google Analytics SDK install-referrer receiver: it logs the referrer it is given.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Analytics", "referrer " + intent.getStringExtra("referrer"));
    }
}
