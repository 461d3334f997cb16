package unnamed;

import android.view.View;

import com.lorlebex.antivirus.base.view.ResultView3;

/** Notification card of a result page: opens the notification cleaner (or its guide). */
public class NotificationClickListener implements View.OnClickListener {
    public final ResultView3 view;

    public NotificationClickListener(ResultView3 view) {
        this.view = view;
    }

    @Override public void onClick(View v) {
        ResultView3.callOpenNotificationSettings(view);
    }
}
