package unnamed;

import android.view.View;

import com.lorlebex.antivirus.desklock.NewSimpleLockActivity;

/** The lock screen's menu button opens the popup with the lock-screen switch. */
public class SettingMenuClickListener implements View.OnClickListener {
    public final NewSimpleLockActivity activity;

    public SettingMenuClickListener(NewSimpleLockActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.popupWindow.showAsDropDown(activity.settingMenu);
    }
}
