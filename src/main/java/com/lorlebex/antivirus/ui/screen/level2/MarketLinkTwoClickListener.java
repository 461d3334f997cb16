/*
 * Opens the store details page for a package in AppConfig.paymentAppPackages. The array is read as
 * groups of three, and this listener takes slot 1 of the group at index.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorlebex.antivirus.AppConfig;

final class MarketLinkTwoClickListener
  implements View.OnClickListener
{
  final PaymentFragment fragment;
  final int index;

  MarketLinkTwoClickListener(PaymentFragment fragment, int index)
  {
    this.fragment = fragment;
    this.index = index;
  }

  public void onClick(View view)
  {
    // Slot 1 of the group. For index 2 the offset is 1 + 3*2 = 7.
    Uri marketUri = Uri.parse("market://details?id=" + AppConfig.paymentAppPackages[(1 + 3 * this.index)]);
    Intent intent = new Intent("android.intent.action.VIEW", marketUri);
    this.fragment.startActivity(intent);
    // Sets refreshPending on the fragment once the store activity has been started.
    this.fragment.refreshPending = true;
  }
}
