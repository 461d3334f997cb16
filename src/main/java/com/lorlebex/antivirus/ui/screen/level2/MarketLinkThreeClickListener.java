package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorlebex.antivirus.AppConfig;

final class MarketLinkThreeClickListener
  implements View.OnClickListener
{
  final PaymentFragment fragment;
  final int index;

  MarketLinkThreeClickListener(PaymentFragment paramPaymentFragment, int paramInt)
  {
    this.fragment = paramPaymentFragment;
    this.index = paramInt;
  }

  public void onClick(View paramView)
  {
    // paymentAppPackages holds three package names per entry, and this button takes the third.
    // Index 2 reads element 8.
    Uri localUri = Uri.parse("market://details?id=" + AppConfig.paymentAppPackages[(2 + 3 * this.index)]);
    Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
    this.fragment.startActivity(localIntent);
    // This is set only after startActivity returns, so a throw there leaves it unset.
    this.fragment.refreshPending = true;
  }
}
