package unnamed;

import android.view.View;

import com.lorlebex.antivirus.battery.activity.BatteryResultActivity;

public class TimeoutClickListener implements View.OnClickListener {
    public final BatteryResultActivity activity;

    public TimeoutClickListener(BatteryResultActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.settingMode = 2; activity.requestWriteSettings();
    }
}
