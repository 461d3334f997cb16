/*
 * Deletes the fragment's selected backup files on a background thread, one path about every 300
 * ms, and mirrors each deletion in the visible list. onPreExecute shows the queue count and
 * disables the list. doInBackground drains selectedPaths from the front and publishes each path
 * that is gone. updateDeletedProgress runs on the UI thread, drops the matching APK entry and
 * shows the remaining count. finishDeletion re-enables the list, refreshes the selection and sends
 * the removal and count broadcasts.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;

import java.io.File;

class DeleteAppsTask
  extends AsyncTask<Void,String,String>
{
  protected String doInBackground(Void[] arrayOfVoid)
  {
    return deleteFiles(arrayOfVoid);
  }

  protected void onPostExecute(String result)
  {
    finishDeletion(result);
  }

  protected void onProgressUpdate(String[] deletedPaths)
  {
    updateDeletedProgress(deletedPaths);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    fragment.countText.setText(fragment.activity.getResources().getString(R.string.app_manager_backup_queue) + " (" + fragment.selectedPaths.size() + ")");
    fragment.bottomLayout.setVisibility(View.VISIBLE);
    fragment.selectAllButton.setVisibility(View.GONE);
    fragment.listView.setEnabled(false);
  }

  protected String deleteFiles(Void[] params)
  {
    // The path is removed before deleting, so a file that cannot be deleted is not retried and the
    // loop always ends.
    while(fragment.selectedPaths.size() > 0){
        String path = (String)this.fragment.selectedPaths.get(0);
        this.fragment.selectedPaths.remove(0);
        File file = new File(path);
        // A file that was already missing still counts as removed; one that exists but fails to
        // delete is not published and stays in apkList.
        if (file.delete() || !file.exists()) {
            this.publishProgress(new String[]{path});
        }

        try {
            // Pause per file: five selected files take at least 1.5 seconds.
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // The result is passed to finishDeletion, which does not read it.
    return null;
}


  protected void updateDeletedProgress(String[] progress) {
    super.onProgressUpdate(progress);
    String deletedPath = progress[0];
    // Only the first entry with a matching APK path is removed, because of the break.
    for (int i = 0; i < fragment.apkList.size(); i++) {
      if (((NewAppInfo) fragment.apkList.get(i)).getApkPath().equals(deletedPath)) {
        fragment.apkList.remove(i);
        fragment.adapter.notifyDataSetChanged();
        break;
      }
    }
    // Shows what is left in the queue: after 2 of 5 files the text ends in " (3)".
    fragment.countText.setText(fragment.activity.getResources().getString(R.string.app_manager_backup_queue) + " (" + fragment.selectedPaths.size() + ")");
  }

  protected void finishDeletion(String result) {
    fragment.listView.setEnabled(true);
    fragment.bottomLayout.setVisibility(View.GONE);
    fragment.refreshSelection();
    // Sent after the whole queue is processed, not after each file.
    Intent intent = new Intent("COM.LORLEBEX.APK_REMOVE");
    fragment.activity.sendBroadcast(intent);
    fragment.broadcastApkCount();
  }


  final AppBackupArchivedFragment fragment;

  DeleteAppsTask(AppBackupArchivedFragment ownerFragment)
  {
    fragment = ownerFragment;
  }
}
