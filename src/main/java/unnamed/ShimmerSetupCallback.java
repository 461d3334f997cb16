package unnamed;

/** Starts the shimmer once the text view is set up. */
public class ShimmerSetupCallback implements ShimmeringTextView.AnimationSetupCallback {
    public final ShimmerAnimator animator;
    public final Runnable start;

    public ShimmerSetupCallback(ShimmerAnimator animator, Runnable start) {
        this.animator = animator;
        this.start = start;
    }

    @Override public void onSetupAnimation(ShimmeringTextView view) {
        start.run();
    }
}
