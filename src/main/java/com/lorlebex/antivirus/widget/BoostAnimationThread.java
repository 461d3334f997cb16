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
        while (activity.boosting) {
            Intent i = new Intent("com.lorlebex.widget.action.boost.process1");
            activity.sendBroadcast(i);
            try {
                // An interrupted sleep is logged and the cycle continues.
                Thread.sleep(40);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!activity.boosting) {
                break;
            }
            Intent ii = new Intent("com.lorlebex.widget.action.boost.process2");
            activity.sendBroadcast(ii);
            try {
                Thread.sleep(80);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!activity.boosting) {
                break;
            }
            Intent iii = new Intent("com.lorlebex.widget.action.boost.process3");
            activity.sendBroadcast(iii);
            try {
                Thread.sleep(40);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!activity.boosting) {
                break;
            }
            Intent iiii = new Intent("com.lorlebex.widget.action.boost.process4");
            activity.sendBroadcast(iiii);
            try {
                Thread.sleep(80);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
