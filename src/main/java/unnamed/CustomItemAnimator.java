package unnamed;

import android.support.v7.widget.DefaultItemAnimator;

/** Row animations of the result lists: a removed row fades and slides out quickly. */
public class CustomItemAnimator extends DefaultItemAnimator {
    public CustomItemAnimator() {
        setRemoveDuration(250);
        setMoveDuration(250);
    }
}
