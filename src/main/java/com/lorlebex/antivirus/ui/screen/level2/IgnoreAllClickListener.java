/*
 * Confirms the ignore-all dialog built in NAGraywareFragment.showIgnoreDialog. It logs the click,
 * closes the dialog, marks each checked app trusted, passes those apps to TaskHelper, saves the
 * list, rebuilds the fragment's rows, sets the activity result to 1 and sends the app-ignored
 * broadcast.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.TaskHelper;

import java.util.ArrayList;
import java.util.List;

class IgnoreAllClickListener implements View.OnClickListener {
    final com.lorlebex.antivirus.ui.common.ThemedMessageDialog dialog;
    final NAGraywareFragment owner;

    IgnoreAllClickListener(NAGraywareFragment owner, com.lorlebex.antivirus.ui.common.ThemedMessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AntivirusUtils.logButtonClick(owner.activity, "/" + FragmentScreen.NAGraywareScreen.gaScreenName + "/"
                + "Dialog_Ignore_NA_Gryware_Confirmation" + "/" + "Yes");
        dialog.dismiss();
        int checkedCount = 0;
        List<NewAppInfo> panelList = new ArrayList<NewAppInfo>();
        for (NewAppInfo app : owner.threats) {
            if (app.isChecked()) {
                app.setTrusted(true);
                checkedCount++;
                panelList.add(app);
            }
        }

        TaskHelper.postIgnoredAppsEvent(panelList);
        // Saving has to come before populateThreats, because that call replaces owner.threats with
        // whatever list the data manager returns. Saving afterwards would store that list, not the
        // one just marked.
        AntivirusApp.getDataManager().updateNewAppInfoList(owner.threats);
        owner.populateThreats();

        ((ActivityMain) owner.getActivity()).setResultData(1);

        Intent ignoreIntent = new Intent("COM.LORLEBEX.APP_IGNORED");
        owner.activity.sendBroadcast(ignoreIntent);
    }
}
