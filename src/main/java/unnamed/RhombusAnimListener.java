package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.antivirus.activity.AntiVirusScanActivity;

/** Shows the pulsing rhombus outline while it pulses. */
public class RhombusAnimListener extends AnimatorListenerAdapter {
    public final AntiVirusScanActivity activity;

    public RhombusAnimListener(AntiVirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.outlineImage.setVisibility(View.VISIBLE);
    }
}
