package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.antivirus.activity.AntiVirusResultActivity;

/** Shows the umbrella and its shadow as their animation starts. */
public class UmbrellaAnimListener extends AnimatorListenerAdapter {
    public final AntiVirusResultActivity activity;

    public UmbrellaAnimListener(AntiVirusResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.umbrellaImage.setVisibility(View.VISIBLE);
        activity.shadowImage.setVisibility(View.VISIBLE);
    }
}
