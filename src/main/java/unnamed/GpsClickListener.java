package unnamed;

import android.view.View;

import com.lorlebex.antivirus.battery.activity.BatteryResultActivity;

public class GpsClickListener implements View.OnClickListener {
    public final BatteryResultActivity activity;

    public GpsClickListener(BatteryResultActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.startActivityForResult(new android.content.Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 8866);
    }
}
