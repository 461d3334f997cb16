package com.lorlebex.antivirus;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.utils.ApkItem;
import com.lorlebex.antivirus.utils.ApkStatus;
import com.lorlebex.antivirus.utils.DeepAuditUploadService;
import com.lorlebex.antivirus.utils.Utility;

/** Submits the checked APKs: each goes to upload state and the upload service sends them. */
class PopupCheckListener implements View.OnClickListener {
    final ApkManagerActivity activity;

    PopupCheckListener(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (ApkItem item : activity.adapter.getItems()) {
            if (item.isChecked() && item.getStatus() == null) {
                item.setStatus(ApkStatus.upload);
                item.setChecked(false);
                Utility.saveApkInfo(item, false);
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.updateSelection();
        activity.startService(new Intent(activity, DeepAuditUploadService.class));
    }
}
