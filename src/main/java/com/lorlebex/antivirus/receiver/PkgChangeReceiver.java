package com.lorlebex.antivirus.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.lorlebex.antivirus.service.ServicePkgChange;

public class PkgChangeReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Copies the broadcast intent, including its action and extras, and redirects it to
        // ServicePkgChange.
        Intent pkgChangeService = new Intent(intent);
        pkgChangeService.setClass(context, ServicePkgChange.class);
        context.startService(pkgChangeService);
    }
}
