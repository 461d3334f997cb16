/*
 * Timer job for LocusPassWordViewTheme: it resets the view, then requests a redraw from the timer
 * thread with postInvalidate.
 */
package com.lorlebex.antivirus.ui.common;

import java.util.TimerTask;

class LocusPassWordViewThemeTask extends TimerTask {

    final LocusPassWordViewTheme theme;

    LocusPassWordViewThemeTask(final LocusPassWordViewTheme theme) {
        this.theme = theme;
    }

    @Override
    public void run() {
        theme.reset();
        theme.postInvalidate();
    }
}
