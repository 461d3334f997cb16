package unnamed;

import android.view.View;

import com.lorlebex.antivirus.battery.activity.BatteryResultActivity;

public class BrightnessClickListener implements View.OnClickListener {
    public final BatteryResultActivity activity;

    public BrightnessClickListener(BatteryResultActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.settingMode = 1; activity.requestWriteSettings();
    }
}
