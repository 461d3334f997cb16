/*
 * Caches the child views of one inflated breach row so a recycled row can be refilled without new
 * view lookups; BreachListAdapter fills it and stores it as the row view's tag.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.ui.common.CustomGridViewInListView;
import com.lorlebex.antivirus.ui.common.CustomTextView;

class BreachItemHolder {
    ImageView icon;
    CustomTextView titleText;
    CustomTextView countText;
    CustomTextView descriptionText;
    CustomTextView footerText;
    LinearLayout tagsContainer;
    CustomGridViewInListView tagGrid;

    final IDTheftFragment owner;

    BreachItemHolder (IDTheftFragment fragment) {
        owner = fragment;
    }
}
