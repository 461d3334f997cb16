package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBoostActivity;

/** The boost is over: the fan and the scan line go. */
public class ShowResultEndListener extends AnimatorListenerAdapter {
    public final DesktopBoostActivity activity;

    public ShowResultEndListener(DesktopBoostActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        BatteryUtils.unsubscribe(activity.itemSubscription);
        activity.fan.setVisibility(View.GONE);
        activity.oval.setVisibility(View.GONE);
    }
}
