package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopCoolerActivity;

/** The last icons have gone: the result shows. */
public class CoolerFadeOutListener extends AnimatorListenerAdapter {
    public final DesktopCoolerActivity activity;

    public CoolerFadeOutListener(DesktopCoolerActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        activity.showResult();
    }
}
