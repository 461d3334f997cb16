/*
 * Animates the widget's boost icon from a background thread by broadcasting four frame actions,
 * which WidgetProvider turns into images, until BoostActivity clears its boosting flag.
 */
package com.lorlebex.antivirus.widget;

import android.content.Intent;

/**
 * Cycles the widget boost icon through four frames: 40 + 80 + 40 + 80 = 240 ms per cycle. The
 * boosting flag is read before each frame, and the cycle stops as soon as it is cleared.
 */
class BoostAnimationThread extends Thread {
    final BoostActivity activity;

    BoostAnimationThread(BoostActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is volatile, so a clear made on the main thread is seen at the next check,
        // roughly one frame later.
        while (activity.boosting) {
            Intent process1Intent = new Intent("com.lorlebex.widget.action.boost.process1");
            activity.sendBroadcast(process1Intent);
            try {
                Thread.sleep(40);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!activity.boosting) {
                break;
            }
            Intent process2Intent = new Intent("com.lorlebex.widget.action.boost.process2");
            activity.sendBroadcast(process2Intent);
            try {
                Thread.sleep(80);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!activity.boosting) {
                break;
            }
            Intent process3Intent = new Intent("com.lorlebex.widget.action.boost.process3");
            activity.sendBroadcast(process3Intent);
            try {
                Thread.sleep(40);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!activity.boosting) {
                break;
            }
            // The last frame needs no explicit check, since the while condition runs right after
            // its sleep.
            Intent process4Intent = new Intent("com.lorlebex.widget.action.boost.process4");
            activity.sendBroadcast(process4Intent);
            try {
                Thread.sleep(80);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
