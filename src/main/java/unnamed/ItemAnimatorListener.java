package unnamed;

import android.view.View;

import com.lorlebex.antivirus.battery.activity.BatteryListActivity;

/** When the rows have come in, the save button is shown. */
public class ItemAnimatorListener {
    public final BatteryListActivity activity;

    public ItemAnimatorListener(BatteryListActivity activity) {
        this.activity = activity;
    }

    public void onAnimationsFinished() {
        activity.batteryFreeView.setVisibility(View.VISIBLE);
    }
}
