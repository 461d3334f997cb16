/*
 * When the fragment's progress animation ends, starts a Timer that runs TimeoutTask repeatedly at
 * the fragment's timerPeriod, with no delay before the first run.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.animation.Animator;
import android.os.Handler;

import java.util.Timer;

class ProgressAnimatorListener3 implements android.animation.Animator.AnimatorListener {

    final AdupsFragment fragment;

    public void onAnimationCancel(Animator animator)
    {
    }

    public void onAnimationEnd(Animator animator)
    {
        // The Handler is bound to the Looper of the thread running onAnimationEnd and is handed to
        // the TimeoutTask that the timer thread runs.
        Handler handler = new Handler();
        Timer timer = new Timer();
        // timerPeriod is in milliseconds; a period of zero or less makes scheduleAtFixedRate throw
        // an IllegalArgumentException.
        timer.scheduleAtFixedRate(new TimeoutTask(this, handler), 0L, fragment.timerPeriod);
    }

    public void onAnimationRepeat(Animator animator)
    {
    }

    public void onAnimationStart(Animator animator)
    {
    }

    ProgressAnimatorListener3(AdupsFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
