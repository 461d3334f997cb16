/*
 * Caches the views of one breach row. ResultAdapter stores it as the row's tag so that recycled
 * rows skip findViewById.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.ui.common.CustomGridViewInListView;
import com.lorlebex.antivirus.ui.common.CustomTextView;

class ResultItemHolder {
    ResultItemHolder(IdTheftFragment fragment) {
        this.fragment = fragment;
    }

    IdTheftFragment fragment;

    ImageView logo;
    CustomTextView nameText;
    CustomTextView sizeText;
    CustomTextView dateText;
    CustomTextView badgeText;
    LinearLayout linkLayout;
    CustomGridViewInListView subList;
}
