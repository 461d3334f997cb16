package unnamed;

import android.view.View;

import com.lorlebex.antivirus.battery.activity.BatteryResultActivity;

public class FlightClickListener implements View.OnClickListener {
    public final BatteryResultActivity activity;

    public FlightClickListener(BatteryResultActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.startActivityForResult(new android.content.Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS), 8867);
    }
}
