package com.lorlebex.antivirus.ui.screen;

import android.os.Handler;

import java.util.TimerTask;

// Posts work from the timer thread onto the handler's thread.
class DelayedPostTask extends TimerTask {
   final AnimationChainEndListener owner;
   final Handler handler;
   final TimerTask task = this;

   DelayedPostTask(AnimationChainEndListener owner, Handler handler) {
      this.owner = owner;
      this.handler = handler;
   }

   /**
    * Runs on the Timer's own thread on every tick; each tick posts a fresh runnable to the
    * handler's thread.
    */
   public void run() {
      this.handler.post(new ScanIntroRunnable(this));
   }
}
