/*
 * Holds the views of one list row together with the AppBackupArchivedFragment that owns it. The
 * constructor sets only the fragment, and the view fields start out null.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AppItemHolder {
    final AppBackupArchivedFragment screen;
    ImageView appIcon;
    ImageView badgeIcon;
    CheckBox checkBox;
    ImageView arrowIcon;
    TextView nameText;
    TextView sizeText;
    TextView dateText;
    TextView statusText;
    LinearLayout container;

    AppItemHolder(AppBackupArchivedFragment fragment) {
        screen = fragment;
    }
}
