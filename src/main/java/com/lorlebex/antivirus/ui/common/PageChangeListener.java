package com.lorlebex.antivirus.ui.common;

import android.support.v4.view.ViewPager;

/**
 * Listener interface for tracking changes when page is selected or scrolled to.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
