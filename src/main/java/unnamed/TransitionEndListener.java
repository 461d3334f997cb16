package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;

/** Once the junk screen's head has shrunk: the scan's gear, rocket and placeholder rows go, the list stays. */
public class TransitionEndListener extends AnimatorListenerAdapter {
    public final JunkScanSDKActivity activity;

    public TransitionEndListener(JunkScanSDKActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        activity.gearBoostView.setVisibility(View.GONE);
        activity.rocketImage.setVisibility(View.GONE);
        activity.scanNowText.setVisibility(View.GONE);
        activity.fakeLayout.setVisibility(View.GONE);
        for (View row : activity.fakeLayouts) {
            row.setVisibility(View.GONE);
        }
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.nextText.setVisibility(View.VISIBLE);
    }
}
