package unnamed;

import android.support.v7.widget.DefaultItemAnimator;

/** Row animations of the threat list once a row was opened: changes cross-fade. */
public class ExpandItemAnimator extends DefaultItemAnimator {
    public ExpandItemAnimator() {
        setChangeDuration(300);
    }
}
