package unnamed;

import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.desktopshortcut.activity.DesktopSettingActivity;

/** Puts shortcut 4 on the launcher and ticks its row. */
public class JunkShortcutClickListener implements View.OnClickListener {
    public final DesktopSettingActivity activity;

    public JunkShortcutClickListener(DesktopSettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        ShortcutHelper.create(activity, 4);
        AdUtils.loadImage(activity, R.drawable.shortcut_item_tick, activity.junkIcon);
        activity.junkItem.setOnClickListener(null);
    }
}
