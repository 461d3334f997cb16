package unnamed;

import android.animation.TimeInterpolator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/** Row animation of the junk list while it is cleaned: removed rows fade out with the given interpolator. */
public class JunkItemAnimator extends DefaultItemAnimator {
    public final TimeInterpolator interpolator;

    public JunkItemAnimator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        setRemoveDuration(300);
        setMoveDuration(300);
    }

    @Override public boolean animateRemove(RecyclerView.ViewHolder holder) {
        boolean pending = super.animateRemove(holder);
        holder.itemView.animate().setInterpolator(interpolator);
        return pending;
    }
}
