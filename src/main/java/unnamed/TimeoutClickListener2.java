package unnamed;

import android.view.View;

import com.lorlebex.antivirus.battery.activity.BatteryResultOkActivity;

public class TimeoutClickListener2 implements View.OnClickListener {
    public final BatteryResultOkActivity activity;

    public TimeoutClickListener2(BatteryResultOkActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.settingMode = 2; activity.ensureWriteSettingsThenCycle();
    }
}
