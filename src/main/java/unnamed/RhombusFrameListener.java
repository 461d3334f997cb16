package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.antivirus.activity.AntiVirusScanActivity;

/** Shows the turning rhombus while its frames run. */
public class RhombusFrameListener extends AnimatorListenerAdapter {
    public final AntiVirusScanActivity activity;

    public RhombusFrameListener(AntiVirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.rhombusRotateImage.setVisibility(View.VISIBLE);
    }
}
