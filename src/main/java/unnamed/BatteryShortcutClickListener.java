package unnamed;

import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.desktopshortcut.activity.DesktopSettingActivity;

/** Puts shortcut 3 on the launcher and ticks its row. */
public class BatteryShortcutClickListener implements View.OnClickListener {
    public final DesktopSettingActivity activity;

    public BatteryShortcutClickListener(DesktopSettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        ShortcutHelper.create(activity, 3);
        AdUtils.loadImage(activity, R.drawable.shortcut_item_tick, activity.batteryIcon);
        activity.batteryItem.setOnClickListener(null);
    }
}
