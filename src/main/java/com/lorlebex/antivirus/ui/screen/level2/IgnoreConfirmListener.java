/*
 * Handles the Yes button of the ignore-grayware confirmation: it logs the click, closes the
 * dialog, flags the locked items as ignored, reports and saves them, redraws the list, sets the
 * activity result and sends a broadcast.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.TaskHelper;

import java.util.ArrayList;
import java.util.List;

// confirms ignoring the selected apps
class IgnoreConfirmListener implements View.OnClickListener {
    final GraywareFragment fragment;
    final ThemedMessageDialog dialog;

    IgnoreConfirmListener(GraywareFragment fragment, ThemedMessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(fragment.activity, "/" + FragmentScreen.GraywareScreen.gaScreenName + "/Dialog_Ignore_Gryware_Confirmation/Yes");

        dialog.dismiss();

        // mark the selected apps as ignored, report them and reload the list

        List<NewAppInfo> ignoredItems = new ArrayList<NewAppInfo>();

        int ignoredCount = 0;

        // Only items whose isLocked() is true change; with three items of which two are locked,
        // those two are flagged and reported and the third keeps its state.
        for (NewAppInfo item : fragment.items) {
            if (item.isLocked()) {
                item.setIgnored(true);
                ignoredItems.add(item);
                ignoredCount++;
            }
        }

        TaskHelper.reportIgnoredApps(ignoredItems);

        // The whole list is saved, not only the ignored subset, so the new flags reach the data
        // manager before populateList redraws.
        AntivirusApp.getDataManager().updateApps(fragment.items);

        fragment.populateList();
        ((ActivityMain)fragment.getActivity()).setResultData(1);

        // Other receivers learn of the change from this broadcast.
        Intent intent = new Intent("COM.LORLEBEX.APP_IGNORED");
        fragment.activity.sendBroadcast(intent);
    }
}
