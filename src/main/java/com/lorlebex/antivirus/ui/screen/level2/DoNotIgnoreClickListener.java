/*
 * Handles the undo-ignore button in the detail view: it clears the hidden flag on the tapped app,
 * saves it, rebuilds the fragment's lists and broadcasts the change.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class DoNotIgnoreClickListener implements View.OnClickListener {
  final RiskAppClickListener itemClick;
  
  DoNotIgnoreClickListener(RiskAppClickListener itemClick) {
    this.itemClick = itemClick;
  }
  
  @Override
  public void onClick(View v) {
      ((ActivityMain) itemClick.owner.activity).trackButtonClick("/" + FragFactory.AVFragment.PaymentScreen.gaScreenName+"/Do not ignore");
    // appInfo is one of the objects in owner.appInfoList that the rows were built from, so saving
    // that whole list stores the cleared flag.
    itemClick.appInfo.setHidden(false);
    AntivirusApp.getDataStore().saveAppInfoList(itemClick.owner.appInfoList);

    // Both containers are emptied before slideBackIn runs, so it finds no rows and only lowers the
    // bottom bar of a risky selection.
    if (itemClick.owner.riskListContainer != null) {
      itemClick.owner.riskListContainer.removeAllViews();
    }

    if (itemClick.owner.actionListContainer != null) {
      itemClick.owner.actionListContainer.removeAllViews();
    }

    if (itemClick.owner.hasSelection) {
      itemClick.owner.slideBackIn(itemClick.owner.selectedIndex, itemClick.owner.selectedIsRisky);
      itemClick.owner.hasSelection = false;
    }

    itemClick.owner.refreshLists();
    ((ActivityMain) itemClick.owner.getActivity()).setResultData(1);

    Intent intent = new Intent("COM.LORLEBEX.APP_IGNORED");
    itemClick.owner.activity.sendBroadcast(intent);

  }
}
