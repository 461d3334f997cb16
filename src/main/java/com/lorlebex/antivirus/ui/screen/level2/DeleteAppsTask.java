package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;

import java.io.File;

/**
 * Deletes each file in the owning fragment's selectedPaths. The list is reported back and disabled
 * while this runs.
 */
class DeleteAppsTask
  extends AsyncTask<Void,String,String>
{
  protected String doInBackground(Void[] arrayOfVoid)
  {
    return deleteFiles(arrayOfVoid);
  }

  protected void onPostExecute(String paramString)
  {
    finishDeletion(paramString);
  }

  protected void onProgressUpdate(String[] paramArrayOfString)
  {
    updateDeletedProgress(paramArrayOfString);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    // Shows the number of files left to delete, starting with the full selection.
    f.countText.setText(f.activity.getResources().getString(R.string.app_manager_backup_queue) + " (" + f.selectedPaths.size() + ")");
    f.bottomLayout.setVisibility(View.VISIBLE);
    f.selectAllButton.setVisibility(View.GONE);
    // Disabling the list keeps the user from changing selectedPaths while the loop drains it.
    f.listView.setEnabled(false);
  }

  protected String deleteFiles(Void[] params)
  {
    // Each path is taken off the front before its file is deleted, so selectedPaths.size() always
    // equals the number still to go.
    while(f.selectedPaths.size() > 0){
        String path = (String)this.f.selectedPaths.get(0);
        this.f.selectedPaths.remove(0);
        File file = new File(path);
        if (file.delete() || !file.exists()) {
            this.publishProgress(new String[]{path});
        }

        try {
            // A 300 ms pause per file spaces out the progress updates: 10 files take about 3 s. An
            // interrupt skips only the current pause.
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // Always null, and finishDeletion does not use it.
    return null;
}


  protected void updateDeletedProgress(String[] progress) {
    super.onProgressUpdate(progress);
    String deletedPath = progress[0];
    // Only the first apkList entry with the deleted path is removed.
    for (int i = 0; i < f.apkList.size(); i++) {
      if (((NewAppInfo) f.apkList.get(i)).getApkPath().equals(deletedPath)) {
        f.apkList.remove(i);
        f.adapter.notifyDataSetChanged();
        break;
      }
    }
    // Same resource id as in onPreExecute, written in hex, now followed by the count still left.
    f.countText.setText(f.activity.getResources().getString(R.string.app_manager_backup_queue) + " (" + f.selectedPaths.size() + ")");
  }

  protected void finishDeletion(String result) {
    f.listView.setEnabled(true);
    f.bottomLayout.setVisibility(View.GONE);
    f.refreshSelection();
    // Tells other receivers that APK files were removed, then updates the count shown on the tab.
    Intent intent = new Intent("COM.LORLEBEX.APK_REMOVE");
    f.activity.sendBroadcast(intent);
    f.broadcastApkCount();
  }


  final AppBackupArchivedFragment f;

  DeleteAppsTask(AppBackupArchivedFragment ownerFragment)
  {
    f = ownerFragment;
  }
}
