package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.lorlebex.antivirus.ui.ads.CardDismissCallback;

class DismissCardCallbackOne implements CardDismissCallback {
   final ScanResultFragment fragment;

   DismissCardCallbackOne(ScanResultFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onDismissCard() {
      Log.d("AV", "onDismissCard");
      // The count drops before the refresh, so updateCards sees one card fewer.
      this.fragment.cardCount--;
      this.fragment.updateCards();
   }
}
