package com.lorlebex.antivirus.ui.screen;

import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.selfupdate.SelfUpdateResult;
import com.lorlebex.antivirus.task.selfupdate.SelfUpdateTask;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Starts the self-update download from the given URL on the shared executor when storage
 * permissions check out.
 */
class UpdateOkClickListener implements View.OnClickListener {
    private final RiskFragment fragment;
    private final String url;
    private final ThemedMessageDialog dialog;

    UpdateOkClickListener(RiskFragment riskFragment, String url, ThemedMessageDialog confirmDialog) {
        fragment = riskFragment;
        this.url = url;
        dialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        // When the check returns false, no update starts and nothing is tracked from this tap; 207
        // identifies this permission request.
        if (AntivirusUtils.requestPermissions(RiskFragment.mActivity, AppConstants.storagePermissions, 207)) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.update_downloading), Toast.LENGTH_SHORT).show();
            SelfUpdateResult params = new SelfUpdateResult("SelfUpdateEvent");
            params.setUrl(url);
            params.setActivity(RiskFragment.mActivity);
            SelfUpdateTask task = new SelfUpdateTask(params);
            TaskExecutor.getInstance().submit(task);
            AntivirusUtils.logButtonClick(RiskFragment.mActivity, "/Dialog_New_Version_Available/OK");
        }
        // The dialog closes in both cases, so a failed check leaves no dialog open to retry from.
        dialog.cancel();
    }
}
