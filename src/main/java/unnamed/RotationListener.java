package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBoostActivity;

/** The fan has stopped: the boost starts once the apps are in too. */
public class RotationListener extends AnimatorListenerAdapter {
    public final DesktopBoostActivity activity;

    public RotationListener(DesktopBoostActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        activity.scanFinished = true;
        DesktopBoostActivity.startBoost(activity);
    }
}
