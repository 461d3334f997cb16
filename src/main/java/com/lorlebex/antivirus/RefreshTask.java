package com.lorlebex.antivirus;

import android.os.AsyncTask;

import com.lorlebex.antivirus.utils.ApkItem;
import com.lorlebex.antivirus.utils.Utility;

import java.util.List;

/** Loads the stored APKs (and the apps, when included) into the list, then resumes their uploads. */
class RefreshTask extends AsyncTask<Void, Void, List<ApkItem>> {
    final ApkManagerActivity activity;

    RefreshTask(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<ApkItem> doInBackground(Void... params) {
        return Utility.getApkInfoList(activity.includeSystemApps);
    }

    @Override
    protected void onPostExecute(List<ApkItem> list) {
        activity.apkList.clear();
        activity.apkList.addAll(list);
        activity.adapter.getNameFilter().filter(activity.queryText);
        activity.updateSelection();
        activity.resumeUploads();
    }
}
