package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.battery.activity.BatteryResultActivity;

/** End of the screen's result animation: the result panel comes in. */
public class AnimationSetListener extends AnimatorListenerAdapter {
    public final BatteryResultActivity activity;

    public AnimationSetListener(BatteryResultActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        activity.handler.removeCallbacksAndMessages(null);
        activity.batteryQuantityView.setVisibility(View.GONE);
        activity.batteryShape.setVisibility(View.GONE);
        ResultShow.show(activity.resultView);
    }
}
