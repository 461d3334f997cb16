package unnamed;

import android.widget.CompoundButton;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.me.MainSettingActivity;

/** The boost notification switch: the memory row follows it (greyed out and disabled when off). */
public class BoostNotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MainSettingActivity activity;

    public BoostNotificationSwitchListener(MainSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsManager.getInstance().editor.putBoolean("boost_notification_switch", isChecked).commit();
        activity.memoryOverView.setTextColor(activity.getResources().getColor(isChecked ? R.color.c_117 : R.color.c_214));
        activity.memoryTextView.setTextColor(activity.getResources().getColor(isChecked ? R.color.c_44 : R.color.c_214));
        activity.memoryUseLayout.setEnabled(isChecked);
    }
}
