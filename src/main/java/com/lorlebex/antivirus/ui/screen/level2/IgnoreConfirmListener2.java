/*
 * Handles the Yes button of the grayware screen's ignore confirmation dialog. It logs the click,
 * closes the dialog, marks each flagged app trusted, and adds those apps to the ignore list. It
 * then saves the whole app list to the data store, refreshes the screen, sets the activity result
 * to 1, and broadcasts an app-ignored intent.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.IgnoreListUtils;

import java.util.ArrayList;
import java.util.List;

class IgnoreConfirmListener2 implements View.OnClickListener{
    final GrayWareFragment fragment;
    final ThemedMessageDialog dialog;

    IgnoreConfirmListener2(GrayWareFragment fragment, ThemedMessageDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(fragment.activity, "/" + FragFactory.AVFragment.NAGraywareScreen.gaScreenName + "/Dialog_Ignore_NA_Gryware_Confirmation/Yes");
        dialog.dismiss();
        List<NewAppInfo> appList = new ArrayList<>();
        int selectedAppCount = 0;
        // Apps that are not flagged are left untouched, so with nothing flagged an empty list
        // reaches the ignore list.
        for (NewAppInfo info : fragment.apps) {
            if (info.isFlagged()) {
                info.setTrusted(true);
                selectedAppCount++;
                appList.add(info);
            }
        }
        IgnoreListUtils.addIgnoredApps(appList);
        // The full list is saved, not just appList, so the trusted marks set above are stored
        // along with the rest of the entries.
        AntivirusApp.getDataStore().updateApps(
                fragment.apps);
        fragment.refreshAppList();
        ((ActivityMain) fragment.getActivity()).setResultData(1);
        // Any receiver registered for this action string is told that the ignore list changed.
        Intent signalRefresh = new Intent("COM.LORLEBEX.APP_IGNORED");
        fragment.activity.sendBroadcast(signalRefresh);

    }
}
