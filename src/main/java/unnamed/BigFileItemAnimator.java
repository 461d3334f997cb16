package unnamed;

import android.support.v7.widget.DefaultItemAnimator;

/** Row animations of the big-file list: deleted files slide away. */
public class BigFileItemAnimator extends DefaultItemAnimator {
    public BigFileItemAnimator() {
        setRemoveDuration(300);
    }
}
