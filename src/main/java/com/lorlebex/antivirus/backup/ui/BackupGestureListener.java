/*
 * Turns horizontal flings into SwipeCallBack calls. A fling counts when the x travel is over 120
 * px and the horizontal speed is over 200 px/s; the sign of the x difference gives the direction.
 */
package com.lorlebex.antivirus.backup.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class BackupGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final String TAG = "GestureListener";
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    SwipeCallBack swipeCallBack;

    public BackupGestureListener(SwipeCallBack swipeCallBack) {
        this.swipeCallBack = swipeCallBack;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Example: down at x=400 and up at x=250 gives 150 > 120, so it is right-to-left; vertical
        // travel is ignored.
        if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            //Right-to-left swiping gesture
            swipeCallBack.onRightToLeft();
        } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            //Left-to-right swiping gesture
            swipeCallBack.onLeftToRight();
        }
        // Returns false even after a callback, so the fling is not reported as consumed.
        return false;
    }
}
