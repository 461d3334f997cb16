package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorlebex.antivirus.battery.activity.BatteryResultOkActivity;

/** End of the screen's result animation: the result panel comes in. */
public class ResultAnimationListener extends AnimatorListenerAdapter {
    public final BatteryResultOkActivity activity;

    public ResultAnimationListener(BatteryResultOkActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        
        ResultShow.show(activity.resultView);
    }
}
