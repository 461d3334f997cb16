package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;

/** Colours the junk screen's head (and the status bar) with the animated colour. */
public class BackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final JunkScanSDKActivity activity;
    public final ColorDrawable drawable;

    public BackgroundColorListener(JunkScanSDKActivity activity, ColorDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        int color = (Integer) animation.getAnimatedValue();
        drawable.setColor(color);
        activity.topLayout.setBackgroundDrawable(drawable);
        activity.setStatusBarColor(color);
    }
}
