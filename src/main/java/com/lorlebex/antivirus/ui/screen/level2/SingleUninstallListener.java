/*
 * Uninstalls the one app bound to this row straight away, without going through the owner's
 * uninstall queue.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;

class SingleUninstallListener implements View.OnClickListener {
    final VirusScreenFragment owner;
    final NewAppInfo appInfo;

    SingleUninstallListener(VirusScreenFragment owner, NewAppInfo appInfo){this.owner = owner;
    this.appInfo = appInfo;}
	@Override
    public void onClick(View v) {
        owner.uninstallApp(appInfo);
    }
}
