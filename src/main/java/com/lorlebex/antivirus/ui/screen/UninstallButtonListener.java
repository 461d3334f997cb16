package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorlebex.antivirus.data.AppInfo;
import com.lorlebex.antivirus.ui.common.ScanResultDialog;

class UninstallButtonListener implements View.OnClickListener {
   final ScanResultFragment fragment;
   final ScanResultDialog dialog;
   final AppInfo app;

   UninstallButtonListener(ScanResultFragment fragment, ScanResultDialog dialog, AppInfo app) {
      this.fragment = fragment;
      this.dialog = dialog;
      this.app = app;
   }

   public void onClick(View view) {
      // The dialog closes before the system uninstall screen opens, so it is not left showing
      // behind it.
      this.dialog.dismiss();
      this.fragment.activity.trackScreen("/" + ToggleClickListener.ScanResultScreen.gaScreenName + "/App Detail Dialog/Uninstall");
      Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
      intent.setData(Uri.parse("package:" + this.app.getPackageName()));
      // RETURN_RESULT asks the system to report the outcome, which reaches the fragment under
      // uninstallRequestCode.
      intent.putExtra("android.intent.extra.RETURN_RESULT", true);
      this.fragment.startActivityForResult(intent, ScanResultFragment.uninstallRequestCode);
   }
}
