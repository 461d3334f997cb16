package unnamed;

import android.widget.CompoundButton;

import com.lorlebex.antivirus.desklock.NewSimpleLockActivity;

/** The popup's switch turns the lock screen on or off; switched off, the lock screen closes. */
public class LockSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final NewSimpleLockActivity activity;

    public LockSwitchListener(NewSimpleLockActivity activity) {
        this.activity = activity;
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PermissionUtils.setLockEnabled(isChecked);
        if (!isChecked) {
            activity.popupWindow.dismiss();
            activity.finish();
        }
    }
}
