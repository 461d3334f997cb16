package unnamed;

import android.animation.AnimatorListenerAdapter;

import io.reactivex.functions.Consumer;

/** Told when one balloon's flight ends (the balloon view removes itself). */
public class BalloonEndListener extends AnimatorListenerAdapter {
    public final Consumer<Object> observer;

    public BalloonEndListener(Consumer<Object> observer) {
        this.observer = observer;
    }
}
