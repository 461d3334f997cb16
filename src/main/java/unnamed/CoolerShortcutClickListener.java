package unnamed;

import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.desktopshortcut.activity.DesktopSettingActivity;

/** Puts shortcut 2 on the launcher and ticks its row. */
public class CoolerShortcutClickListener implements View.OnClickListener {
    public final DesktopSettingActivity activity;

    public CoolerShortcutClickListener(DesktopSettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        ShortcutHelper.create(activity, 2);
        AdUtils.loadImage(activity, R.drawable.shortcut_item_tick, activity.coolerIcon);
        activity.coolerItem.setOnClickListener(null);
    }
}
