package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.lorlebex.antivirus.notification.JunkOkGood;
import com.lorlebex.antivirus.notification.activity.NotificationGuideActivity;
import com.lorlebex.antivirus.notification.activity.NotificationListActivity;

/**
 * "Clean now" of the guide: with notification access already granted the cleaner is switched on
 * and its list opens; otherwise the system access settings open (onResume goes on from there).
 */
public class GuideTouchListener implements View.OnTouchListener {
    public final NotificationGuideActivity activity;

    public GuideTouchListener(NotificationGuideActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (JunkOkGood.isNotificationListenerEnabled(activity.getApplicationContext())) {
            PrefsManager.getInstance().editor.putBoolean("notification_cleaner_switch_key", true).commit();
            BatteryUtils.onNotificationCleanerEnabled(activity);
            activity.startActivity(new Intent(activity.getApplicationContext(), NotificationListActivity.class));
            activity.finish();
        } else {
            activity.openNotificationAccessSettings();
        }
        return true;
    }
}
