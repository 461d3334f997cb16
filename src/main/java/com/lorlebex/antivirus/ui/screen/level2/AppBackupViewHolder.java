/*
 * Groups the views of one backup list row (checkbox, count, expand, app and status icons, and
 * title, size and date texts) with the archived fragment that owns it.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AppBackupViewHolder
{
  CheckBox checkBox;
  TextView countText;
  ImageView expandIcon;
  LinearLayout rowLayout;
  ImageView appIcon;
  ImageView statusIcon;

  TextView titleText;
  TextView sizeText;
  TextView dateText;

  final AppBackupArchivedFragment fragment;

  AppBackupViewHolder(AppBackupArchivedFragment ownerFragment)
  {
    fragment = ownerFragment;
  }
}
