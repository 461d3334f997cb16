package com.lorlebex.antivirus.ui.screen;

import android.util.Log;

import com.lorlebex.antivirus.ui.card.CardRefreshListener;

class DismissCardCallbackThree implements CardRefreshListener {
   final ScanResultFragment fragment;

   DismissCardCallbackThree(ScanResultFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void refresh() {
      Log.d("AV", "onDismissCard");
      // The count drops before the refresh, so updateSummary sees one card fewer.
      this.fragment.pendingCardCount--;
      this.fragment.updateSummary();
   }
}
