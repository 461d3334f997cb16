package unnamed;

/** Starts the shimmer on the text view. */
public class ShimmerStartRunnable implements Runnable {
    public final ShimmerAnimator animator;
    public final ShimmeringTextView view;

    public ShimmerStartRunnable(ShimmerAnimator animator, ShimmeringTextView view) {
        this.animator = animator;
        this.view = view;
    }

    @Override public void run() {
        animator.start(view);
    }
}
