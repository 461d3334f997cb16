package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.cooler.activity.CoolerResultOkActivity;

/** The snow has dropped through the circle: the release text shows. */
public class DownPercentListener extends AnimatorListenerAdapter {
    public final CoolerResultOkActivity activity;

    public DownPercentListener(CoolerResultOkActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        activity.releaseText.setVisibility(View.VISIBLE);
    }
}
