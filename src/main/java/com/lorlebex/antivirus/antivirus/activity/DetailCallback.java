/*
 * Passes the uninstall choice from the detail dialog to the list activity, which starts the system
 * uninstaller for the bean's package. The app's removal from the list is handled when the activity
 * resumes.
 */
package com.lorlebex.antivirus.antivirus.activity;

import com.lorlebex.antivirus.antivirus.bean.AntivirusBean;

import unnamed.DetailDialogFragment;

public class DetailCallback implements DetailDialogFragment.DetailListener {

    public final AntivirusBean bean;
    public final ItemActionHandler handler;

    public DetailCallback(ItemActionHandler handler, AntivirusBean bean) {
        this.handler = handler;
        this.bean = bean;
    }

    /** Uninstall from the detail dialog: the system uninstaller for this app. */
    @Override
    public void onUninstall() {
        AntiVirusListActivity.requestUninstall(handler.activity, bean.getPackageName());
    }
}
