package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;

/** Shrinks the junk screen's head to the animated height once the scan is over. */
public class LayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final JunkScanSDKActivity activity;

    public LayoutUpdateListener(JunkScanSDKActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = activity.topLayout.getLayoutParams();
        params.height = (Integer) animation.getAnimatedValue();
        activity.topLayout.setLayoutParams(params);
    }
}
