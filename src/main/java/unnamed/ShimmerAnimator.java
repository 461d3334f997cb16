package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/** Runs the light band of a ShimmeringTextView across it again and again. */
public class ShimmerAnimator {
    public long duration = 1000L;
    public ObjectAnimator animator;

    public void start(ShimmeringTextView view) {
        animator = ObjectAnimator.ofFloat(view, "gradientX", 0f, view.getWidth() * 2f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);
        animator.start();
    }
}
