package unnamed;

import android.view.View;

import com.lorlebex.antivirus.battery.activity.BatteryResultOkActivity;

public class VoiceClickListener implements View.OnClickListener {
    public final BatteryResultOkActivity activity;

    public VoiceClickListener(BatteryResultOkActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        BatteryResultOkActivity.requestRingerModeChange(activity);
    }
}
