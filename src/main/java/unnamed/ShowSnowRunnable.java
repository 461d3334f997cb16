package unnamed;

import android.view.View;

import com.lorlebex.antivirus.battery.activity.BatteryResultActivity;

/** Sends the next idle snowflake flying every 100 ms until the result animation ends. */
public class ShowSnowRunnable implements Runnable {
    public final BatteryResultActivity activity;

    public ShowSnowRunnable(BatteryResultActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        if (activity.isFinishing()) {
            return;
        }
        for (View flake : activity.snowImages) {
            if (flake != null && flake.getVisibility() != View.VISIBLE) {
                activity.animateSnowflake(flake);
                break;
            }
        }
        activity.handler.postDelayed(this, 100);
    }
}
