package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBatteryActivity;

/** The charging circle has turned: the box shows and the battery scan runs. */
public class RotationEndListener extends AnimatorListenerAdapter {
    public final DesktopBatteryActivity activity;

    public RotationEndListener(DesktopBatteryActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        activity.circleIcon.setVisibility(View.GONE);
        activity.whiteBatteryIcon.setVisibility(View.GONE);
        activity.lightningIcon.setVisibility(View.GONE);
        activity.outerLayout.setVisibility(View.VISIBLE);
        DesktopBatteryActivity.hideIconsAndAnimate(activity, activity.totalDuration);
    }
}
