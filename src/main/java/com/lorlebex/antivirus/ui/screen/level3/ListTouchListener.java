/*
 * Consumes move events on the icon list so that drags do not scroll it. All other touch events
 * return false and are handled normally.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {

    final AboutFragment fragment;

    public ListTouchListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }
}
