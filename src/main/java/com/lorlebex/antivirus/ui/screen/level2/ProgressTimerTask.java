/*
 * Runs on the Timer's background thread. It counts ticks in fragment.tickCount and posts message
 * codes to the fragment's handler, so all UI changes happen on the handler's thread.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    ProgressTimerTask(IdTheftFragment fragment) {
        this.fragment = fragment;
    }

    IdTheftFragment fragment;

    @Override
    public void run() {
        fragment.tickCount++;
        // Message 1 advances the scan animation, message 2 finishes it
        if (fragment.tickCount <= 19) {
            fragment.handler.sendEmptyMessage(1);
        } else {
            fragment.handler.sendEmptyMessage(2);
        }
    }
}
