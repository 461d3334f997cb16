package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBoostActivity;

/** The result row appears. */
public class ShowResultStartListener extends AnimatorListenerAdapter {
    public final DesktopBoostActivity activity;

    public ShowResultStartListener(DesktopBoostActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationStart(Animator animation) {
        activity.okIcon.setVisibility(View.VISIBLE);
        activity.okText.setVisibility(View.VISIBLE);
    }
}
