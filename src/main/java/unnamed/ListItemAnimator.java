package unnamed;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/** Default row animations; the finish listener hears once that rows were removed and all animations ended. */
public class ListItemAnimator extends DefaultItemAnimator {

    public interface FinishListener {
        void onFinish();
    }

    public final FinishListener listener;
    public boolean removed;
    public boolean finished;

    public ListItemAnimator() {
        this(null);
    }

    public ListItemAnimator(FinishListener listener) {
        this.listener = listener;
    }

    @Override public void onRemoveFinished(RecyclerView.ViewHolder item) {
        super.onRemoveFinished(item);
        removed = true;
    }

    @Override public void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
        super.onAnimationFinished(viewHolder);
        // The finishing row still counts as running here: the library calls the listener once
        // every animation has ended.
        if (listener != null && removed && !finished) {
            finished = true;
            isRunning(listener::onFinish);
        }
    }
}
