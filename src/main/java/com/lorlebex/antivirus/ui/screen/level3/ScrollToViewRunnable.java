/*
 * Scrolls the About page's ScrollView to the given view's bottom coordinate, which is measured
 * relative to that view's parent.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.View;

class ScrollToViewRunnable implements Runnable {

    final AboutFragment fragment;
    final View view;

    public ScrollToViewRunnable(AboutFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }
    @Override
    public void run() {
        this.fragment.scrollView.scrollTo(0, view.getBottom());
    }

}
