/*
 * Receives the app's own package-removed broadcast and passes the name from its "package" extra to
 * UninstallCard.removePackage, which drops that app from the card.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageRemovedReceiver extends BroadcastReceiver {
    final UninstallCard card;

    PackageRemovedReceiver(UninstallCard card) {
        this.card = card;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("COM.LORLEBEX.PACKAGE_REMOVED")) {
            String pkgName = intent.getStringExtra("package");
            card.removePackage(pkgName);
        }
    }
}
