package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.data.AppInfo;
import com.lorlebex.antivirus.ui.ads.ActionCallback;

class AppRemovedCallbackTwo implements ActionCallback {
   final ScanResultFragment fragment;
   final AppInfo app;

   AppRemovedCallbackTwo(ScanResultFragment fragment, AppInfo app) {
      this.fragment = fragment;
      this.app = app;
   }

   /**
    * Hands the captured app to the fragment once it has been removed; nothing else happens here.
    */
   @Override
   public void onAppRemoved() {
      this.fragment.handleAppRemoved(this.app);
   }
}
