package unnamed;

import android.animation.AnimatorListenerAdapter;

/** Told when one balloon's flight ends (the balloon view removes itself). */
public class BalloonEndListener extends AnimatorListenerAdapter {
    public final TickObserver observer;

    public BalloonEndListener(TickObserver observer) {
        this.observer = observer;
    }
}
