package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

import com.lorlebex.antivirus.battery.activity.BatteryListActivity;

/** Paints each animated colour on the screen background. */
public class BackgroundUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BatteryListActivity activity;
    public final ColorDrawable drawable;

    public BackgroundUpdateListener(BatteryListActivity activity, ColorDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        drawable.setColor((Integer) animation.getAnimatedValue());
        activity.outerLayout.setBackgroundDrawable(drawable);
    }
}
