/*
 * Plain holder for one scan result row's root view, icon and three text views, built with its
 * header.
 */
package com.lorlebex.antivirus.ui.common;

import android.view.View;
import android.widget.ImageView;

class ScanResultViewHolder {
    final CustomScanResultHeader header;
    View rootView;
    ImageView iconView;
    CustomTextView nameText;
    CustomTextView descText;
    CustomTextView valueText;

    ScanResultViewHolder(CustomScanResultHeader customScanResultHeader) {
        this.header = customScanResultHeader;
    }
}
