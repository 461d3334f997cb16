/*
 * Requests a stop of the DrawOnTopPlayStoreService on each touch; returning false leaves the event
 * unconsumed, so the view still handles it.
 */
package com.lorlebex.antivirus.service;

import android.view.MotionEvent;
import android.view.View;

// Stops the service on any touch.
class DrawOnTopPlayStoreTouchListener implements View.OnTouchListener{

    final DrawOnTopPlayStoreService service;

    DrawOnTopPlayStoreTouchListener(DrawOnTopPlayStoreService mService){
        service = mService;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        service.stopSelf();
        return false;
    }

}
