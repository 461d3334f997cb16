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

/**
 * Runs 1500 ms after cleaning finishes. It closes the dialog, stores the folders still left and
 * updates the residual-file risk.
 */
class ResidualDismissTask
  implements Runnable
{
  final ResidualFilesFragment fragment;
  final ProgressDialog dialog;

  ResidualDismissTask(ResidualFilesFragment paramResidualFilesFragment, ProgressDialog paramProgressDialog)
  {
    this.fragment = paramResidualFilesFragment;
    this.dialog = paramProgressDialog;
  }

  public void run()
  {
    if ((this.dialog != null) && (this.dialog.isShowing()))
      this.dialog.dismiss();
    // With no folders left, both the risk entry and the preference are cleared.
    if (this.fragment.residualFolders.size() == 0)
    {
      AntivirusApp.getDataManager().removeRisk(RiskType.ResidualFile);
      AppDataHelper.putStringPref("RESIDUAL_FOLDERS", "");
      ((ActivityMain)this.fragment.getActivity()).setResultData(1);
    }
    else
    {
      long l = 0L;
      String str1 = "";
      Iterator localIterator = this.fragment.residualFolders.iterator();
      while (localIterator.hasNext())
      {
        String str3 = (String)localIterator.next();
        l += AntivirusUtils.getDirectorySize(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + str3));
        // Written back in the same ';'-terminated form that onCreateView splits, such as "/a;/b;".
        str1 = str1 + str3 + ";";
      }
      AppDataHelper.putStringPref("RESIDUAL_FOLDERS", str1);
      String str2 = PackageUtils.formatSize(l);
      // The risk entry carries the formatted total size of the remaining folders.
      ThreatEntry localThreatEntry = new ThreatEntry(RiskType.ResidualFile, str2);
      AntivirusApp.getDataManager().addRisk(localThreatEntry);
    }
    this.fragment.refreshBodyView();
  }
}
