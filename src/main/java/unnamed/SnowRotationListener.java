package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopCoolerActivity;

/** The snow has stopped turning: the box shows and the countdown starts once the apps are in. */
public class SnowRotationListener extends AnimatorListenerAdapter {
    public final DesktopCoolerActivity activity;

    public SnowRotationListener(DesktopCoolerActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        activity.snowIcon.setVisibility(View.GONE);
        activity.snowBackground.setVisibility(View.GONE);
        activity.outerLayout.setVisibility(View.VISIBLE);
        activity.layoutReady = true;
        DesktopCoolerActivity.startCountdown(activity);
    }
}
