package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.lorlebex.antivirus.battery.activity.BatteryListActivity;
import com.lorlebex.antivirus.battery.activity.BatteryResultActivity;

/**
 * The save button under the list: each checked app adds one step (a twentieth of the estimate) to
 * the battery time. Stores the time of this save ("last_battery_time", the gate of launch()) and
 * opens the result.
 */
public class TitleTouchListener implements View.OnTouchListener {
    public final BatteryListActivity activity;

    public TitleTouchListener(BatteryListActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        int checked = 0;
        for (BatteryItem item : activity.items) {
            if (item.checked) {
                checked++;
            }
        }
        PrefsManager.getInstance().prefs.edit().putLong("last_battery_time", System.currentTimeMillis()).apply();
        Intent intent = new Intent(activity, BatteryResultActivity.class);
        intent.putExtra("extendTime", activity.stepTime * checked);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }
}
