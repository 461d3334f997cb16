package com.lorlebex.antivirus.ui.screen.level2;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lorlebex.antivirus.R;

/**
 * After a new sort order on the APK backup page (as ProgressDialogTask does for the list twin):
 * shows "loading" for half a second, then redraws the list from the top.
 */
class SortRefreshTask extends AsyncTask<Void, Void, String> {
    final AppBackupFragment2 fragment;
    final ProgressDialog progressDialog;

    SortRefreshTask(AppBackupFragment2 fragment) {
        this.fragment = fragment;
        progressDialog = ProgressDialog.show(fragment.activity, "", fragment.activity.getResources().getString(R.string.loading), true);
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        progressDialog.dismiss();
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.setSelection(0);
    }
}
