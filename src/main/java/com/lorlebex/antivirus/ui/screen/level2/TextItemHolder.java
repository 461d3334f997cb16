/*
 * Caches the text view of one tag cell so TagListAdapter can refill recycled cells.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.ui.common.CustomTextView;

class TextItemHolder {
    CustomTextView textView;
    final IDTheftFragment owner;

    TextItemHolder (IDTheftFragment fragment) {
        owner = fragment;
    }
}
