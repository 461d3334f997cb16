package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBoostActivity;

/** The upper part of the box shrinks to the 68 dp result row as the value goes from 1 to 0. */
public class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DesktopBoostActivity activity;
    public int startHeight = -1;

    public ValueUpdateListener(DesktopBoostActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        if (startHeight < 0) {
            startHeight = activity.upperLayout.getHeight();
        }
        int end = (int) (68 * activity.getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams lp = activity.upperLayout.getLayoutParams();
        lp.height = end + (int) ((startHeight - end) * (Float) animation.getAnimatedValue());
        activity.upperLayout.setLayoutParams(lp);
    }
}
