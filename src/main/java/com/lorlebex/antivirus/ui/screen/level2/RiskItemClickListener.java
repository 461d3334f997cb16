package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;

/**
 * Uninstalls the AppInfo captured when the listener was built, whatever the dialog shows at click
 * time.
 */
final class RiskItemClickListener
  implements View.OnClickListener
{
  final GraywareDialogFragment container;
  final NewAppInfo item;

  RiskItemClickListener(GraywareDialogFragment paramGraywareDialogFragment, NewAppInfo paramAppInfo)
  {
    this.container = paramGraywareDialogFragment;
    this.item = paramAppInfo;
  }

  public void onClick(View paramView)
  {
    this.container.uninstallItem(this.item);
  }
}
