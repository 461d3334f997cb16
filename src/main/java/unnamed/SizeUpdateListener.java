package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.lorlebex.antivirus.battery.activity.BatteryListActivity;

/** Shrinks the top panel to each animated height. */
public class SizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BatteryListActivity activity;

    public SizeUpdateListener(BatteryListActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams lp = activity.topLayout.getLayoutParams();
        lp.height = (Integer) animation.getAnimatedValue();
        activity.topLayout.setLayoutParams(lp);
    }
}
