/*
 * Caches the text view of one nested data-string cell; StringListAdapter keeps it as the cell
 * view's tag.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.common.CustomTextView;

class StringItemHolder {
    StringItemHolder(IdTheftFragment fragment) {
        this.fragment = fragment;
    }

    IdTheftFragment fragment;

    CustomTextView text;
}
