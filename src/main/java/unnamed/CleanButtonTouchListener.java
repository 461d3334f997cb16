package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.lorlebex.antivirus.boost.bean.AppProcessInfo;
import com.lorlebex.antivirus.cooler.activity.CoolerListActivity;
import com.lorlebex.antivirus.cooler.activity.CoolerResultActivity;

/**
 * The cool-down button: stops the checked apps' background processes, stores the time
 * ("last_cool_time", the gate of launch()) and lets the rows slide out; the list's item animator
 * then opens the result.
 */
public class CleanButtonTouchListener implements View.OnTouchListener {
    public final CoolerListActivity activity;

    public CleanButtonTouchListener(CoolerListActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        v.setEnabled(false);
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (AppProcessInfo app : activity.appList) {
            if (app.isSelected) {
                am.killBackgroundProcesses(app.packageName);
                app.isKilled = true;
            }
        }
        PrefsManager.getInstance().prefs.edit().putLong("last_cool_time", System.currentTimeMillis()).apply();
        int size = activity.appList.size();
        activity.appList.clear();
        if (size == 0) {
            activity.startActivity(new Intent(activity, CoolerResultActivity.class));
            activity.finish();
        } else {
            activity.adapter.notifyItemRangeRemoved(0, size);
        }
        return true;
    }
}
