package com.lorlebex.antivirus;

import android.view.MotionEvent;
import android.view.View;

/**
 * Counts the taps on the rate prompt; the prompt itself does not react to them.
 */
class ContainerTouchListener implements View.OnTouchListener {
    final RateAlertActivity activity;

    ContainerTouchListener(RateAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.touchCount++;
        }
        return false;
    }
}
