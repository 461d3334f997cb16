package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.antivirus.activity.AntiVirusListActivity;
import com.lorlebex.antivirus.antivirus.activity.AntiVirusScanActivity;

/**
 * End of the shield (clipboard) stage: shows its count, runs the rocket (browser history) stage,
 * and then opens the threat list.
 */
public class ShieldScanListener extends AnimatorListenerAdapter {
    public final AntiVirusScanActivity activity;

    public ShieldScanListener(AntiVirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.destroyed) return;
        activity.shieldRing.setVisibility(View.GONE);
        showCount(activity.clipboardCount, activity.shieldCountText, activity.shieldDoneImage);

        activity.rocketImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_oval_antivirus_grey));
        ObjectAnimator rocketRingAnimator = activity.startRingRotation(activity.rocketRing, 10);
        activity.animatePercent(80, 100, 4000);
        activity.nowText.setText(activity.getResources().getString(R.string.virus_scanning_browser_histories));
        rocketRingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (activity.destroyed) return;
                activity.rocketRing.setVisibility(View.GONE);
                activity.rocketDoneImage.setVisibility(View.VISIBLE);
                activity.startActivity(new Intent(activity, AntiVirusListActivity.class));
                activity.finish();
            }
        });
    }

    void showCount(int count, android.widget.TextView countText, View doneImage) {
        if (count == 0) {
            countText.setVisibility(View.GONE);
            doneImage.setVisibility(View.VISIBLE);
        } else {
            activity.startColorFade();
            countText.setVisibility(View.VISIBLE);
            doneImage.setVisibility(View.GONE);
            countText.setText("" + count);
        }
    }
}
