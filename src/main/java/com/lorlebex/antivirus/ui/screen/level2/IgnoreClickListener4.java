/*
 * Handles the accept-risk button that AppClickListener attaches for locally scanned risky apps. It
 * records the click, clears the app's local-scan flag and removes the app through the data
 * manager. It then resets the payment screen and rebuilds its list, sets activity result 1 and
 * broadcasts COM.LORLEBEX.APP_IGNORED.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class IgnoreClickListener4 implements View.OnClickListener {

    final AppClickListener clickListener;

    IgnoreClickListener4(AppClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        ((ActivityMain) clickListener.fragment.activity).trackButtonClick("/"
                + FragmentScreen.PaymentScreen.gaScreenName + "/Do not ignore");
        // Clears the local-scan flag on this app. Then removeApps is given only this app.
        clickListener.appInfo.setLocalScanned(false);
        AntivirusApp.getDataManager().removeApps(new ArrayList<>(Collections.singletonList(clickListener.appInfo)));
        if (clickListener.fragment.bodyContainer != null) {
            clickListener.fragment.bodyContainer.removeAllViews();
        }
        if (clickListener.fragment.subContainer != null) {
            clickListener.fragment.subContainer.removeAllViews();
        }
        // Both containers are already empty at this point, so collapseItem only slides the bottom
        // bar away when the selection was risky.
        if (clickListener.fragment.expanded) {
            clickListener.fragment.collapseItem(clickListener.fragment.selectedIndex, clickListener.fragment.selectedRisky);
            clickListener.fragment.expanded = false;
        }

        // The rebuild reads the data manager after removeApps has run.
        clickListener.fragment.refreshAppList();
        ((ActivityMain) clickListener.fragment.getActivity()).setResultData(1);
        final Intent intent = new Intent("COM.LORLEBEX.APP_IGNORED");
        clickListener.fragment.activity.sendBroadcast(intent);
    }
}
