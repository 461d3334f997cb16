package com.lorlebex.antivirus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.utils.ApkInfo;
import com.lorlebex.antivirus.utils.ApkItem;
import com.lorlebex.antivirus.utils.ApkStatus;
import com.lorlebex.antivirus.utils.Utility;

import java.util.List;

/**
 * APK_INSIDER_STATE_CHANGE: takes the stored state of each listed APK (upload, analysis) into the
 * screen's list and queues the changed ones.
 */
class ApkInfoReceiver extends BroadcastReceiver {
    final ApkManagerActivity activity;

    ApkInfoReceiver(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<ApkInfo> stored = Utility.getApkInfoList(false);
        for (ApkItem item : activity.apkList) {
            for (ApkInfo info : stored) {
                if (info.getKey().equals(item.getKey()) && info.getStatus() != null
                        && (info.getStatus() != item.getStatus() || info.getProgress() != item.getProgress())) {
                    item.setStatus(info.getStatus());
                    item.setProgress(info.getProgress());
                    item.setAnalyzedTime(info.getAnalyzedTime());
                    item.setModified(false);
                    activity.addAnalyzedItem(item);
                    if (item.getStatus() == ApkStatus.finish) {
                        activity.finishedPackages.add(item.getKey());
                    } else if (item.getStatus() == ApkStatus.submit) {
                        activity.submittedSizes.put(item.getKey(), item.getProgress());
                    }
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.updateSelection();
    }
}
