package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;

/** While the junk scan animation runs, the two arrows blink (stopped when the scan is over). */
public class ScanAnimatorListener extends AnimatorListenerAdapter {
    public final JunkScanSDKActivity activity;

    public ScanAnimatorListener(JunkScanSDKActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationStart(Animator animation) {
        activity.fadeAnimation = new AlphaAnimation(1f, 0.2f);
        activity.fadeAnimation.setDuration(600);
        activity.fadeAnimation.setRepeatCount(Animation.INFINITE);
        activity.fadeAnimation.setRepeatMode(Animation.REVERSE);
        activity.arrowImage.startAnimation(activity.fadeAnimation);
        activity.arrowImage2.startAnimation(activity.fadeAnimation);
    }
}
