package unnamed;

import android.view.View;

import com.lorlebex.antivirus.battery.activity.BatteryResultOkActivity;

public class GpsClickListener2 implements View.OnClickListener {
    public final BatteryResultOkActivity activity;

    public GpsClickListener2(BatteryResultOkActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.startActivityForResult(new android.content.Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 8866);
    }
}
