package unnamed;

import android.widget.CompoundButton;

import com.lorlebex.antivirus.me.MainSettingActivity;

/** The real-time protection switch of the settings screen. */
public class ProtectionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MainSettingActivity activity;

    public ProtectionSwitchListener(MainSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsManager.getInstance().editor.putBoolean("real_time_protection", isChecked).commit();
    }
}
