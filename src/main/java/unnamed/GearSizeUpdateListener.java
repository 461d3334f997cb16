package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.lorlebex.antivirus.cooler.activity.CoolerListActivity;

/** Resizes the gear to each animated size. */
public class GearSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CoolerListActivity activity;

    public GearSizeUpdateListener(CoolerListActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        int size = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams lp = activity.gearView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        activity.gearView.setLayoutParams(lp);
    }
}
