package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.AppActionDialog;

class UninstallButtonListener implements View.OnClickListener {
   final ScanResultFragment fragment;
   final AppActionDialog dialog;
   final NewAppInfo app;

   UninstallButtonListener(ScanResultFragment fragment, AppActionDialog dialog, NewAppInfo app) {
      this.fragment = fragment;
      this.dialog = dialog;
      this.app = app;
   }

   public void onClick(View view) {
      // The dialog closes before the system uninstall screen opens, so it is not left showing
      // behind it.
      this.dialog.dismiss();
      this.fragment.activity.trackButtonClick("/" + FragFactory.AVFragment.ScanResultScreen.gaScreenName + "/App Detail Dialog/Uninstall");
      Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
      intent.setData(Uri.parse("package:" + this.app.getPackageName()));
      // RETURN_RESULT asks the system to report the outcome, which reaches the fragment under
      // uninstallRequestCode.
      intent.putExtra("android.intent.extra.RETURN_RESULT", true);
      this.fragment.startActivityForResult(intent, ScanResultFragment.uninstallRequestCode);
   }
}
