package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.lorlebex.antivirus.notification.activity.NotificationListActivity;
import com.lorlebex.antivirus.notification.bean.NotificationInfoSave;

import org.litepal.crud.DataSupport;

/** "Clean all": every saved notification is deleted, the summary notification goes, and the result opens. */
public class CleanAllTouchListener implements View.OnTouchListener {
    public final NotificationListActivity activity;

    public CleanAllTouchListener(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        activity.cleanCount += activity.notifications.size();
        DataSupport.deleteAll(NotificationInfoSave.class);
        activity.notifications.clear();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(200);
        activity.openCleanResult();
        return true;
    }
}
