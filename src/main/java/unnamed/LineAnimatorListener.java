package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.antivirus.activity.UnInstallSuccessActivity;

/** Shows the two lines as they start to slide in. */
public class LineAnimatorListener extends AnimatorListenerAdapter {
    public final UnInstallSuccessActivity activity;

    public LineAnimatorListener(UnInstallSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.leftLine.setVisibility(View.VISIBLE);
        activity.rightLine.setVisibility(View.VISIBLE);
    }
}
