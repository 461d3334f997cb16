package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.antivirus.activity.UnInstallSuccessActivity;

/** Shows the app icon and the two speed icons as they start to pop in. */
public class IconAnimatorListener extends AnimatorListenerAdapter {
    public final UnInstallSuccessActivity activity;

    public IconAnimatorListener(UnInstallSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.appIcon.setVisibility(View.VISIBLE);
        activity.speedIcon1.setVisibility(View.VISIBLE);
        activity.speedIcon2.setVisibility(View.VISIBLE);
    }
}
