package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.battery.activity.BatteryListActivity;
import com.lorlebex.antivirus.junk.activity.JunkResultActivity;

/** End of a screen's intro animation (battery list: scan views gone; junk result: see onJunk). */
public class AnimationEndListener extends AnimatorListenerAdapter {
    public final BatteryListActivity batteryActivity;
    public final JunkResultActivity junkActivity;

    public AnimationEndListener(BatteryListActivity activity) {
        this.batteryActivity = activity;
        this.junkActivity = null;
    }

    public AnimationEndListener(JunkResultActivity activity) {
        this.batteryActivity = null;
        this.junkActivity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        if (batteryActivity != null) {
            batteryActivity.gearBoostView.setVisibility(View.GONE);
            batteryActivity.arrowView.clearAnimation();
            batteryActivity.arrowView2.clearAnimation();
            batteryActivity.arrowView.setVisibility(View.GONE);
            batteryActivity.arrowView2.setVisibility(View.GONE);
            batteryActivity.batteryView.setVisibility(View.GONE);
        } else {
            onJunk(junkActivity);
        }
    }

    /** Junk result: once the bullets have flown (2 s), the result panel comes in. */
    public static void onJunk(final JunkResultActivity activity) {
        activity.handler.postDelayed(new Runnable() {
            @Override public void run() {
                if (!activity.isFinishing()) {
                    ResultShow.show(activity.resultView);
                }
            }
        }, 2000);
    }
}
