package unnamed;

import android.view.View;

import com.lorlebex.antivirus.battery.activity.BatteryResultActivity;

public class VoiceClickListener2 implements View.OnClickListener {
    public final BatteryResultActivity activity;

    public VoiceClickListener2(BatteryResultActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        BatteryResultActivity.callRequestNotificationPolicy(activity);
    }
}
