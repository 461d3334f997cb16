/*
 * Handles Ignore for a payment-risk app, reaching all fragment state through the wrapped
 * AppClickListener. It marks the app as scanned, saves the fragment's app list, clears and
 * collapses the detail views and refreshes the list. It then reports the change through result
 * data, an action record and a broadcast.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.ActionItem;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

final class IgnorePaymentClickListener
  implements View.OnClickListener
{
  final AppClickListener listener;

  IgnorePaymentClickListener(AppClickListener listener)
  {
    this.listener = listener;
  }

  public void onClick(View view)
  {
    ((ActivityMain)this.listener.fragment.activity).trackButtonClick("/" + FragmentScreen.PaymentScreen.gaScreenName + "/Ignore");
    // The flag is set before the save so that the stored list carries it.
    this.listener.appInfo.setLocalScanned(true);
    AntivirusApp.getDataManager().saveAppList(this.listener.fragment.appList);
    // Either container may be null, so each one is cleared only if present.
    if (this.listener.fragment.bodyContainer != null)
      this.listener.fragment.bodyContainer.removeAllViews();
    if (this.listener.fragment.subContainer != null)
      this.listener.fragment.subContainer.removeAllViews();
    // Collapses only when an item is expanded, and resets the flag so a later pass does not
    // collapse it again.
    if (this.listener.fragment.expanded)
    {
      this.listener.fragment.collapseItem(this.listener.fragment.selectedIndex, this.listener.fragment.selectedRisky);
      this.listener.fragment.expanded = false;
    }
    this.listener.fragment.refreshAppList();
    ((ActivityMain)this.listener.fragment.getActivity()).setResultData(1);
    AntivirusApp.getDataManager().addActionRecord(ActionItem.IgnoredRiskyPayment, this.listener.appInfo.getMd5Hash());
    Intent intent = new Intent("COM.LORLEBEX.APP_IGNORED");
    this.listener.fragment.activity.sendBroadcast(intent);
  }
}
