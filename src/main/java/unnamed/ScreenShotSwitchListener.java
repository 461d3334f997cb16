package unnamed;

import android.widget.CompoundButton;

import com.lorlebex.antivirus.me.MainSettingActivity;

/** The toggle-notification switch of the settings screen: shows or removes that notification. */
public class ScreenShotSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MainSettingActivity activity;

    public ScreenShotSwitchListener(MainSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsManager.getInstance().editor.putBoolean("screen_shot_switch", isChecked).commit();
        if (isChecked) {
            Analytics.update(activity.getApplicationContext());
        } else {
            Analytics.cancel(activity.getApplicationContext(), Analytics.ID);
        }
    }
}
