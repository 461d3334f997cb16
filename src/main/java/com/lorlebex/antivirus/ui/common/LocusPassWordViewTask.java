/*
 * Timer job that resets a LocusPassWordView and then asks for a redraw with postInvalidate, which
 * works off the UI thread where TimerTask runs.
 */
package com.lorlebex.antivirus.ui.common;

import java.util.TimerTask;

class LocusPassWordViewTask extends TimerTask {

    final LocusPassWordView passWordView;

    LocusPassWordViewTask(final LocusPassWordView passWordView) {
        this.passWordView = passWordView;
    }

    @Override
    public void run() {
        passWordView.reset();
        passWordView.postInvalidate();
    }
}
