package unnamed;

import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.desktopshortcut.activity.DesktopSettingActivity;

/** Puts shortcut 5 on the launcher and ticks its row. */
public class AppShortcutClickListener implements View.OnClickListener {
    public final DesktopSettingActivity activity;

    public AppShortcutClickListener(DesktopSettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        ShortcutHelper.create(activity, 5);
        AdUtils.loadImage(activity, R.drawable.shortcut_item_tick, activity.appIcon);
        activity.appItem.setOnClickListener(null);
    }
}
