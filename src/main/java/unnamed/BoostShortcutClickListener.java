package unnamed;

import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.desktopshortcut.activity.DesktopSettingActivity;

/** Puts shortcut 1 on the launcher and ticks its row. */
public class BoostShortcutClickListener implements View.OnClickListener {
    public final DesktopSettingActivity activity;

    public BoostShortcutClickListener(DesktopSettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        ShortcutHelper.create(activity, 1);
        AdUtils.loadImage(activity, R.drawable.shortcut_item_tick, activity.boostIcon);
        activity.boostItem.setOnClickListener(null);
    }
}
