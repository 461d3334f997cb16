package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.lorlebex.antivirus.cooler.activity.CoolerListActivity;

/** The scan arrow sweeps again while the scan is still running. */
public class ArrowAnimationListener implements Animation.AnimationListener {
    public final CoolerListActivity activity;

    public ArrowAnimationListener(CoolerListActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
        if (activity.appList.isEmpty() && activity.scanView.getVisibility() == View.VISIBLE && !activity.isFinishing()) {
            activity.arrowImage.startAnimation(animation);
        }
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
}
