/*
 * Requests a stop of the DrawOnTopSettingService on each touch; returning false leaves the event
 * unconsumed, so the view still handles it.
 */
package com.lorlebex.antivirus.service;

import android.view.MotionEvent;
import android.view.View;

// Stops the service on any touch.
class DrawOnTopSettingTouchListener implements View.OnTouchListener {
    final DrawOnTopSettingService service;

    DrawOnTopSettingTouchListener(DrawOnTopSettingService mService){
        service = mService;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        service.stopSelf();
        return false;
    }

}
