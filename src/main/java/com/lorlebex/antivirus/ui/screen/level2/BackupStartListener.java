package com.lorlebex.antivirus.ui.screen.level2;

import android.app.AlertDialog;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.backup2.BackupApkTask;
import com.lorlebex.antivirus.task.backup2.BackupData2;

/**
 * Confirm button of the APK backup dialog (as BackupConfirmListener does for the list twin): the
 * page switches into progress mode, then one backup task copies all selected packages.
 */
class BackupStartListener implements View.OnClickListener {
    final AppBackupFragment2 fragment;
    final AlertDialog dialog;

    BackupStartListener(AppBackupFragment2 fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.watching = true;
        fragment.startWatcher();
        fragment.summaryText.setText(fragment.activity.getResources().getString(R.string.backup_progress) + " (" + fragment.selectedPackages.size() + ")");
        fragment.progressLayout.setVisibility(View.VISIBLE);
        fragment.selectAllText.setVisibility(View.GONE);
        fragment.listView.setEnabled(false);
        BackupData2 data = new BackupData2("BackupApkEvent");
        data.setPackages(fragment.selectedPackages);
        TaskExecutor.getInstance().submit(new BackupApkTask(fragment.activity, data));
        dialog.dismiss();
    }
}
