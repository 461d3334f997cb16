package unnamed;

import android.app.Activity;
import android.view.View;

import com.lorlebex.antivirus.base.view.ResultView3;
import android.content.Intent;
import com.lorlebex.antivirus.desktopshortcut.activity.DesktopSettingActivity;

/** Shortcut row of a result page: opens the launcher-shortcut settings. */
public class ShortcutClickListener implements View.OnClickListener {
    public final ResultView3 view;

    public ShortcutClickListener(ResultView3 view) {
        this.view = view;
    }

    @Override public void onClick(View v) {
        Activity activity = (Activity) view.context;
        activity.startActivity(new Intent(activity, DesktopSettingActivity.class));
    }
}
