/*
 * Timer tick that counts bannerLayout down by headerLayout while virusIcon is set. Once the count
 * drops below 0 (scanIcon true) or below -8000 (scanIcon false), it posts the progress animation
 * to the handler and cancels itself.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Handler;
import android.util.Log;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
    final ProgressAnimatorListener3 controller;
    final Handler handler;
    final TimerTask selfTask;

    TimeoutTask(ProgressAnimatorListener3 controller, Handler handler) {
        selfTask = this;
        this.controller = controller;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (controller.fragment.virusIcon) {
            controller.fragment.bannerLayout = controller.fragment.bannerLayout - controller.fragment.headerLayout;
            Log.d("AV", "running : todoTaskCounter totalTimerOut = " + controller.fragment.bannerLayout + " " + controller.fragment.scanIcon);
            // With bannerLayout 500, headerLayout 300 and scanIcon true, the second tick fires
            // because the count goes 200, then -100.
            if (controller.fragment.bannerLayout < 0 && controller.fragment.scanIcon || (controller.fragment.bannerLayout < -8000 && !controller.fragment.scanIcon)) {
                // Posting moves the animation off the timer's background thread onto the handler's
                // thread.
                handler.post(new ProgressAnimationTask(this));
                selfTask.cancel();
            }
        }
    }

}
