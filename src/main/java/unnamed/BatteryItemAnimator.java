package unnamed;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/** Default row animations; tells the listener when all of them have finished. */
public class BatteryItemAnimator extends DefaultItemAnimator {
    public final unnamed.ItemAnimatorListener listener;

    public BatteryItemAnimator(unnamed.ItemAnimatorListener listener) {
        this.listener = listener;
    }

    @Override public void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
        super.onAnimationFinished(viewHolder);
        // The finishing row still counts as running here: the library calls the listener once
        // every animation has ended.
        isRunning(listener::onAnimationsFinished);
    }
}
