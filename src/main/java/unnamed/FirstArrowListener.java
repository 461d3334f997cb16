package unnamed;

import android.view.animation.Animation;

import com.lorlebex.antivirus.battery.activity.BatteryListActivity;

/** The first arrow sweeps again and again while the gear turns (the scan runs). */
public class FirstArrowListener implements Animation.AnimationListener {
    public final BatteryListActivity activity;

    public FirstArrowListener(BatteryListActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
        if (activity.gearAnimator != null && activity.gearAnimator.isRunning() && !activity.isFinishing()) {
            activity.arrowView.startAnimation(animation);
        }
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
}
