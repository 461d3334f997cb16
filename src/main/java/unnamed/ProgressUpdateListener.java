package unnamed;

import android.animation.ValueAnimator;

import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;

/** Remembers the junk scan bar's last progress, where the closing animation takes it on from. */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final JunkScanSDKActivity activity;

    public ProgressUpdateListener(JunkScanSDKActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        activity.lastProgress = (Integer) animation.getAnimatedValue();
    }
}
