package com.lorlebex.antivirus.ui.common;

/**
 * Told by CustomScrollView of each scroll position change.
 */
public interface ScrollListener {
    void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);
}
