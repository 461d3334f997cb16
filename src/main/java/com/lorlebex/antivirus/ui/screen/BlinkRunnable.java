package com.lorlebex.antivirus.ui.screen;

class BlinkRunnable implements Runnable {
    final ScreamActivity activity;

    BlinkRunnable(ScreamActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips blinking every 500 ms and reposts itself with no end. It stops only when removed from
     * the handler.
     */
    public void run() {
        activity.blinker.setBlinking(!activity.blinker.isBlinking());
        activity.handler.postDelayed(this, 500L);
    }
}
