/*
 * Handles the ignore button in the detail view: it marks the tapped app hidden, saves it, rebuilds
 * the fragment's lists, logs an ignore action under the app's path and broadcasts the change.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragFactory;

class IgnoreClickListener2 implements View.OnClickListener {

  final RiskAppClickListener itemClick;
  
  IgnoreClickListener2(RiskAppClickListener itemClick) {
    this.itemClick = itemClick;
  }
  
  @Override
  public void onClick(View v) {
      ((ActivityMain) itemClick.owner.activity).trackButtonClick("/" + FragFactory.AVFragment.PaymentScreen.gaScreenName+"/Ignore");
    itemClick.appInfo.setHidden(true);
    // The flag was set on an element of owner.appInfoList, so saving that list stores the new
    // hidden state.
    AntivirusApp.getDataStore().saveAppInfoList(itemClick.owner.appInfoList);

    // Emptying the containers first means slideBackIn sees zero rows and only slides the
    // risky-item bottom bar down.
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

    // The action is logged with the app's path, after the rows have already been rebuilt.
    AntivirusApp.getDataStore().recordAction(ActionHistory.Action.IgnoredRiskyPayment, itemClick.appInfo.getPath());

    Intent intent = new Intent("COM.LORLEBEX.APP_IGNORED");
    itemClick.owner.activity.sendBroadcast(intent);

  }
}
