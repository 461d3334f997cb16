package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBatteryActivity;

/** The OK mark appears. */
public class ResultShowListener extends AnimatorListenerAdapter {
    public final DesktopBatteryActivity activity;

    public ResultShowListener(DesktopBatteryActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationStart(Animator animation) {
        activity.okIcon.setVisibility(View.VISIBLE);
    }
}
