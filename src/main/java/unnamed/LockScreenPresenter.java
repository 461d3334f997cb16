package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Keeps the lock screen current: the clock each minute, the battery on each change; the screen
 * closes when the user unlocks the phone.
 */
public class LockScreenPresenter {
    public LockScreenView lockView;
    public BroadcastReceiver receiver;
    public final Context context;

    public LockScreenPresenter(Context context, LockScreenView view) {
        this.context = context;
        this.lockView = view;
        receiver = new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent intent) {
                if (lockView == null) {
                    return;
                }
                String action = intent.getAction();
                if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                    lockView.updateBattery(intent);
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    lockView.closeScreen();
                } else {
                    showTime();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        Intent battery = context.registerReceiver(receiver, filter);
        showTime();
        if (battery != null) {
            view.updateBattery(battery);
        }
    }

    public void showTime() {
        Date now = new Date();
        lockView.setTimeText(DateFormat.getTimeFormat(context).format(now));
        lockView.setDateText(DateFormat.format("EEEE, MMMM d", now).toString());
    }
}
