package com.lorlebex.antivirus.ui.screen;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.card.CardDismissListener;

class AppRemovedCallbackFour implements CardDismissListener {
   final ScanResultFragment fragment;
   final NewAppInfo app;

   AppRemovedCallbackFour(ScanResultFragment fragment, NewAppInfo app) {
      this.fragment = fragment;
      this.app = app;
   }

   /**
    * Hands the captured app to the fragment once it has been removed; nothing else happens here.
    */
   @Override
   public void dismiss() {
      this.fragment.showAppActionDialog(this.app);
   }
}
