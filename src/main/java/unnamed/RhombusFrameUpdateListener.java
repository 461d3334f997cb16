package unnamed;

import android.animation.ValueAnimator;

import com.lorlebex.antivirus.antivirus.activity.AntiVirusScanActivity;

/** Turns the rhombus one seventh of a turn per frame index. */
public class RhombusFrameUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AntiVirusScanActivity activity;

    public RhombusFrameUpdateListener(AntiVirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int frame = (Integer) animation.getAnimatedValue();
        activity.rhombusRotateImage.setRotation(frame * 360f / 7);
    }
}
