package com.lorlebex.antivirus.ui.screen;

import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.selfupdate.SelfUpdateResult;
import com.lorlebex.antivirus.task.selfupdate.SelfUpdateTask;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * OK button of the new-version dialog; updateUrl is the URL handed to the self-update task.
 */
class SelfUpdateClickListener implements View.OnClickListener {
    final RiskFragment owner;
    final String updateUrl;
    final ThemedMessageDialog dialog;
    SelfUpdateClickListener(RiskFragment f, String m, ThemedMessageDialog t) { this.owner = f; this.updateUrl = m; this.dialog = t; }

    public void onClick(View v) {

        // permission setup
        if (AntivirusUtils.requestPermissions(RiskFragment.mActivity, AppConfig.storagePermissions, 207)) {
            Toast.makeText(owner.getContext(), owner.getString(R.string.tl_v4_self_update_text3), Toast.LENGTH_SHORT)
                    .show();
            SelfUpdateResult result = new SelfUpdateResult("SelfUpdateEvent");
            result.setUrl(updateUrl);
            result.setActivity(RiskFragment.mActivity);
            SelfUpdateTask task = new SelfUpdateTask(result);
            TaskExecutor.getInstance().submit(task);

            AntivirusUtils.logButtonClick(RiskFragment.mActivity, "/Dialog_New_Version_Available/" + "OK");
        }

        // The dialog is cancelled on every click, whether or not the update was started.
        dialog.cancel();

    }
}
