package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.AppInfo;

/**
 * Uninstalls the AppInfo captured when the listener was built, whatever the dialog shows at click
 * time.
 */
final class RiskItemClickListener
  implements View.OnClickListener
{
  final GraywareDialogFragment container;
  final AppInfo item;

  RiskItemClickListener(GraywareDialogFragment paramGraywareDialogFragment, AppInfo paramAppInfo)
  {
    this.container = paramGraywareDialogFragment;
    this.item = paramAppInfo;
  }

  public void onClick(View paramView)
  {
    this.container.uninstallItem(this.item);
  }
}
