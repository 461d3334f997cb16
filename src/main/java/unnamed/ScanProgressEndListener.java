package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBatteryActivity;

/** The battery scan is done: the result plays. */
public class ScanProgressEndListener extends AnimatorListenerAdapter {
    public final DesktopBatteryActivity activity;

    public ScanProgressEndListener(DesktopBatteryActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        activity.playResultAnimation();
    }
}
