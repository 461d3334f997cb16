package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.antivirus.activity.AntiVirusIgnoreListActivity;
import com.lorlebex.antivirus.boost.activity.IgnoreListActivity;
import com.lorlebex.antivirus.me.MainSettingActivity;

/**
 * An "ignore list" row: in the settings it opens the boost whitelist, in the threat list the
 * ignored threats.
 */
public class IgnoreClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Class<?> target;

    public IgnoreClickListener(Activity activity) {
        this.activity = activity;
        this.target = activity instanceof MainSettingActivity ? IgnoreListActivity.class : AntiVirusIgnoreListActivity.class;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, target));
    }
}
