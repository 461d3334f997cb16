/*
 * Closes the progress dialog if it is showing, then brings stored state in line with the
 * fragment's residualPaths. With no paths it deletes all ResidualFile risks, clears the saved
 * folder list and sets result data. Otherwise it sums the folders' sizes on external storage,
 * saves them as a joined list and inserts a ResidualFile risk holding the formatted total. Both
 * branches end by refreshing the fragment's body view.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.ProgressDialog;
import android.os.Environment;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.ThreatEntry;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.io.File;
import java.util.Iterator;

class ResidualDismissTask
  implements Runnable
{
  final ResidualFilesFragment fragment;
  final ProgressDialog dialog;

  ResidualDismissTask(ResidualFilesFragment fragment, ProgressDialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  public void run()
  {
    // The dialog may be null or already gone, so it is dismissed only when present and showing.
    if ((this.dialog != null) && (this.dialog.isShowing()))
      this.dialog.dismiss();
    if (this.fragment.residualPaths.size() == 0)
    {
      AntivirusApp.getDataManager().deleteRiskByType(RiskType.ResidualFile);
      AppDataHelper.putStringPref("RESIDUAL_FOLDERS", "");
      ((ActivityMain)this.fragment.getActivity()).setResultData(1);
    }
    else
    {
      long totalSize = 0L;
      String folderList = "";
      Iterator folderIterator = this.fragment.residualPaths.iterator();
      while (folderIterator.hasNext())
      {
        String folder = (String)folderIterator.next();
        // Each folder is appended directly to the external storage root path, with no separator
        // added between them.
        totalSize += AntivirusUtils.getDirectorySize(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + folder));
        // A ";" follows every folder, so "/a" and "/b" give "/a;/b;" with a trailing separator.
        folderList = folderList + folder + ";";
      }
      AppDataHelper.putStringPref("RESIDUAL_FOLDERS", folderList);
      String formattedSize = PackageUtils.formatSize(totalSize);
      ThreatEntry threatEntry = new ThreatEntry(RiskType.ResidualFile, formattedSize);
      AntivirusApp.getDataManager().insertRisk(threatEntry);
    }
    this.fragment.refreshBodyView();
  }
}
