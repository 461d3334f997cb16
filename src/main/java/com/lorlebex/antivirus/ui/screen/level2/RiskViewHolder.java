/*
 * Field-only holder for three risk rows on the backup fragment. Each row has a layout, a title, a
 * count and two progress bars, and the holder also keeps one total count.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.ui.common.CustomTextView;

class RiskViewHolder {
    RelativeLayout adultRow;
    RelativeLayout financeRow;
    RelativeLayout maliciousRow;
    CustomTextView adultTitle;
    CustomTextView financeTitle;
    CustomTextView maliciousTitle;
    CustomTextView adultCount;
    CustomTextView financeCount;
    CustomTextView maliciousCount;
    CustomTextView totalCount;
    ProgressBar adultBar;
    ProgressBar financeBar;
    ProgressBar maliciousBar;
    ProgressBar adultProgress;
    ProgressBar financeProgress;
    ProgressBar maliciousProgress;
    /**
     * Fixed at construction. Every view field stays null until someone assigns it.
     */
    final BackupFragment owner;

    RiskViewHolder(BackupFragment fragment) {
        owner = fragment;
    }
}
