/*
 * Click listener that asks its GraywareDialogFragment to uninstall the app item fixed at
 * construction.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;

final class RiskItemClickListener
  implements View.OnClickListener
{
  final GraywareDialogFragment container;
  final NewAppInfo item;

  RiskItemClickListener(GraywareDialogFragment fragment, NewAppInfo appInfo)
  {
    this.container = fragment;
    this.item = appInfo;
  }

  public void onClick(View view)
  {
    this.container.uninstallItem(this.item);
  }
}
