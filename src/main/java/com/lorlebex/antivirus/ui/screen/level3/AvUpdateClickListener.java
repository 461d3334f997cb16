/*
 * Starts a manual update when the update row is tapped. It logs the tap, submits an AV update task
 * and a self-version check task to the shared executor, and shows a non-cancelable spinner while
 * they run.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.avupdate.AVUpdateResult;
import com.lorlebex.antivirus.task.avupdate.AVUpdateTask;
import com.lorlebex.antivirus.task.versioncheck.VersionCheckEvent;
import com.lorlebex.antivirus.task.versioncheck.VersionCheckTask;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class AvUpdateClickListener implements View.OnClickListener {

    final AboutFragment fragment;

    public AvUpdateClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        ((ActivityMain) fragment.getActivity()).trackButtonClick("/" + FragmentScreen.AboutScreen.gaScreenName + "/AV Update");

        // Each task carries a result object that later reaches AboutFragment's onEventMainThread
        // handlers. Both tasks must finish before dismissProgressIfDone closes the dialog.
        AVUpdateResult result = new AVUpdateResult("AVUpdateEvent");
        AVUpdateTask task = new AVUpdateTask(fragment.activity, result, 1);
        TaskExecutor.getInstance().submit(task);
        Log.d("AV", "AV update manually");
        VersionCheckEvent versionCheckEvent = new VersionCheckEvent("VersionCheckEvent");
        VersionCheckTask versionCheckTask = new VersionCheckTask(versionCheckEvent, fragment.getActivity().getApplicationContext());
        TaskExecutor.getInstance().submit(versionCheckTask);
        Log.d("AV", "Self update manually");

        // A new dialog replaces the fragment's field on every tap. setCancelable(false) keeps it
        // on screen until dismissProgressIfDone dismisses it.
        fragment.progressDialog = new ProgressDialog(v.getContext());
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.setMessage(this.fragment.getResources().getString(R.string.online_check));
        fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        fragment.progressDialog.show();  //后台检测时，出现提示框
    }
}
