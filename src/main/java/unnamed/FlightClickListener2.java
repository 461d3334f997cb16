package unnamed;

import android.view.View;

import com.lorlebex.antivirus.battery.activity.BatteryResultOkActivity;

public class FlightClickListener2 implements View.OnClickListener {
    public final BatteryResultOkActivity activity;

    public FlightClickListener2(BatteryResultOkActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.startActivityForResult(new android.content.Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS), 8867);
    }
}
