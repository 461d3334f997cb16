package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.storage.activity.SocialActivity;

/** The progress bar has filled up: it goes. */
public class ScanFinishAnimatorListener extends AnimatorListenerAdapter {
    public final SocialActivity activity;

    public ScanFinishAnimatorListener(SocialActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
