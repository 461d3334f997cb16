/*
 * Relays the app's package-removed broadcast to AppUninstallCardView.removePackage, passing the
 * package name taken from the "package" extra.
 */
package com.lorlebex.antivirus.ui.card;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageRemovedReceiver extends BroadcastReceiver {
    final AppUninstallCardView owner;

    PackageRemovedReceiver(AppUninstallCardView owner){
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must equal the same string that registerReceiver filters on; any other action
        // is ignored.
        if(intent.getAction().equals("COM.LORLEBEX.PACKAGE_REMOVED")){
            String pkgname = intent.getStringExtra("package");
            owner.removePackage(pkgname);
        }
    }
}
