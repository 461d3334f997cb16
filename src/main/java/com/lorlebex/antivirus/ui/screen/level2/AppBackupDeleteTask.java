/*
 * Deletes the archived APK files listed in the fragment's archivedPaths on a background thread and
 * removes each deleted file's row from the list on screen. onPreExecute shows the pending count
 * and locks the list. The background loop takes paths from archivedPaths and publishes each
 * deleted one. removeFromList drops the matching apkInfos entry and refreshes the count.
 * onDeleteComplete restores the UI and broadcasts the change. The task and the fragment share
 * archivedPaths, and both take and size that list while holding its monitor.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.lorlebex.antivirus.R;

import java.io.File;

class AppBackupDeleteTask extends AsyncTask<Void, String, String> {

    final AppBackupArchivedFragment screen;

    AppBackupDeleteTask(AppBackupArchivedFragment fragment) {
        screen = fragment;
    }

    @Override
    protected String doInBackground(Void... params) {
        return deleteApksInBackground(params);
    }

    @Override
    protected void onPostExecute(String s) {
        onDeleteComplete(s);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        removeFromList(values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The count is the number of paths queued before any deletion; five selected paths show
        // the deleting text followed by " (5)".
        screen.summaryText.setText(screen.activity.getResources().getString(R.string.deleting_apks) + " (" + screen.archivedPaths.size() + ")");
        screen.bottomBar.setVisibility(View.VISIBLE);
        screen.selectAllButton.setVisibility(View.GONE);
        // The list stays disabled while rows are being removed, and onDeleteComplete enables it
        // again.
        screen.appListView.setEnabled(false);
    }

    protected String deleteApksInBackground(Void... params) {
        // Takes paths from the front until the list is empty. Each path leaves archivedPaths
        // before its file is deleted, and only paths whose file is gone are published.
        while (screen.archivedPaths.size() > 0) {
            String path;
            synchronized (screen.archivedPaths) {
                path = screen.archivedPaths.get(0);
                screen.archivedPaths.remove(0);
            }
            File file = new File(path);
            // A file that is already absent counts as deleted, so its row is still removed. An
            // existing file that fails to delete is not published, and its row stays.
            if (file.delete() || !file.exists()) {
                publishProgress(path);
            }
            try {
                // The 300 ms pause spaces out the progress updates, so ten paths take at least
                // three seconds. An interrupt is only logged, and the loop carries on.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The result is always null, and onDeleteComplete does not read it.
        return null;
    }

    protected void removeFromList(String... values) {
        super.onProgressUpdate(values);
        String path = values[0];
        // Only the first apkInfos entry whose APK path equals the published path is removed. With
        // no match, only the count text changes.
        for (int i = 0; i < screen.apkInfos.size(); i++) {
            if (screen.apkInfos.get(i).getApkPath().equals(path)) {
                screen.apkInfos.remove(i);
                screen.adapter.notifyDataSetChanged();
                break;
            }
        }
        int remaining;
        synchronized (screen.archivedPaths) {
            remaining = screen.archivedPaths.size();
        }
        screen.summaryText.setText(screen.activity.getResources().getString(R.string.deleting_apks) + " (" + remaining + ")");
    }

    protected void onDeleteComplete(String s) {
        screen.appListView.setEnabled(true);
        screen.bottomBar.setVisibility(View.GONE);
        screen.updateSummary();
        // Components listening for this action hear about the removal before the APK count is sent
        // out.
        Intent i = new Intent("COM.LORLEBEX.APK_REMOVE");
        screen.activity.sendBroadcast(i);
        screen.broadcastApkCount();
    }
}
