/*
 * Runnable that makes the indicator view of the expandable text view it was built with visible;
 * running it again changes nothing more.
 */
package com.lorlebex.antivirus.ui.common;

import android.view.View;

class ExpandableTextShowRunnable implements Runnable {
    final ExpandableTextView textView;

    ExpandableTextShowRunnable(ExpandableTextView customExpandableTextView) {
        this.textView = customExpandableTextView;
    }

    @Override
    public void run() {
        this.textView.indicatorView.setVisibility(View.VISIBLE);
    }
}
