package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.widget.RemoteViews;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.junk.activity.FileManagerActivity;
import com.lorlebex.antivirus.notificationtoggle.activity.ScreenPermissionActivity;
import com.lorlebex.antivirus.notificationtoggle.activity.TorchActivity;

/**
 * The permanent toggle notification (id 3155): one button per toggle the user picked in the
 * chooser (pref per toggle key), shown while "screen_shot_switch" is on.
 */
public class Analytics {
    public static final int ID = 3155;
    public static final String[] KEYS = { "com.lorlebex.antivirus.notification_wifi", "com.lorlebex.antivirus.notification_data",
            "com.lorlebex.antivirus.notification_screenshot", "com.good.notification_bluetooth",
            "com.lorlebex.antivirus.notification_camera", "com.lorlebex.antivirus.notification_clock",
            "com.lorlebex.antivirus.notification_calendar", "com.lorlebex.antivirus.notification_apps",
            "com.lorlebex.antivirus.notification_file", "com.lorlebex.antivirus.notification_browser",
            "com.lorlebex.antivirus.notification_picture" };

    public static void cancel(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    /** Posts (or refreshes) the toggle notification with the toggles now chosen. */
    public static void update(Context context) {
        PrefsManager prefs = PrefsManager.getInstance();
        if (!prefs.prefs.getBoolean("screen_shot_switch", true)) {
            return;
        }
        String[] labels = context.getResources().getStringArray(R.array.notification_toggle_labels);
        RemoteViews bar = new RemoteViews(context.getPackageName(), R.layout.notification_toggle_bar);
        int shown = 0;
        for (int i = 0; i < KEYS.length; i++) {
            if (!prefs.prefs.getBoolean(KEYS[i], false)) {
                continue;
            }
            RemoteViews item = new RemoteViews(context.getPackageName(), R.layout.notification_toggle_item);
            String label = labels[i];
            if (i == 4) {
                label += TorchActivity.torchOn ? " ON" : "";
            }
            item.setTextViewText(R.id.tv_toggle, label);
            item.setOnClickPendingIntent(R.id.tv_toggle, PendingIntent.getActivity(context, ID * 100 + i,
                    intentFor(context, i), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            bar.addView(R.id.ll_toggles, item);
            shown++;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (shown == 0) {
            nm.cancel(ID);
            return;
        }
        NotificationBuilder builder = new NotificationBuilder(context, "toggle");
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.notification.icon = R.drawable.ico_notification;
        builder.notification.contentView = bar;
        nm.notify(ID, builder.build());
    }

    public static Intent intentFor(Context context, int index) {
        Intent intent;
        switch (index) {
            case 0:
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                break;
            case 1:
                intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                break;
            case 2:
                intent = new Intent(context, ScreenPermissionActivity.class);
                break;
            case 3:
                intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                break;
            case 4:
                intent = new Intent(context, TorchActivity.class);
                break;
            case 5:
                intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                break;
            case 6:
                intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
                break;
            case 7:
                intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                break;
            case 8:
                intent = new Intent(context, FileManagerActivity.class);
                intent.putExtra("rootStr", Environment.getExternalStorageDirectory().getAbsolutePath());
                intent.putExtra("tittle", context.getResources().getStringArray(R.array.notification_toggle_labels)[8]);
                break;
            case 9:
                intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                break;
            default:
                intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_GALLERY);
                break;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** The flashlight's button shows its state. */
    public static void logTorchState(boolean on) {
        update(org.litepal.LitePalApplication.getContext());
    }
}
