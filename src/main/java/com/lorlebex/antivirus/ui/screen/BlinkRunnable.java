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
        activity.strobe.setBlinking(!activity.strobe.isBlinking());
        activity.handler.postDelayed(this, 500L);
    }
}
