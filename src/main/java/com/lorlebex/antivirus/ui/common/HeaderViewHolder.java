/*
 * Holds the root view, title view and icon view of one header, tied to a final CustomHomeHeader.
 */
package com.lorlebex.antivirus.ui.common;

import android.view.View;
import android.widget.ImageView;

class HeaderViewHolder {
    final CustomHomeHeader header;
    View view;
    CustomTextView titleView;
    ImageView iconView;

    HeaderViewHolder(CustomHomeHeader header) {
        this.header = header;
    }
}
