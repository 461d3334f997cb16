package unnamed;

import android.animation.ValueAnimator;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBatteryActivity;

/** The scan line fades as the value goes from 1 to 0. */
public class ResultFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DesktopBatteryActivity activity;

    public ResultFadeUpdateListener(DesktopBatteryActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        activity.scanIcon.setAlpha((Float) animation.getAnimatedValue());
    }
}
