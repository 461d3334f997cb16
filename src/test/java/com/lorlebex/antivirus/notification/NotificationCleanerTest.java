package com.lorlebex.antivirus.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.boost.BoostFeatureTest;
import com.lorlebex.antivirus.notification.activity.NotificationListActivity;
import com.lorlebex.antivirus.notification.activity.NotificationOkActivity;
import com.lorlebex.antivirus.notification.activity.NotificationSettingsActivity;
import com.lorlebex.antivirus.notification.bean.NotificationInfoSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AppInfo;
import unnamed.PrefsManager;
import unnamed.WhitelistManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Other apps' notifications are kept and taken off the bar, then listed and cleared. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {

    static StatusBarNotification posted(String pkg, int id, String title) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle(title).setSmallIcon(android.R.drawable.star_on).build();
        return new StatusBarNotification(pkg, pkg, id, null, 1000, 1, 0, n, Process.myUserHandle(), 5000L);
    }

    @Test
    public void keepsOtherAppsNotificationsUnlessWhitelistedThenCleansThem() {
        PrefsManager.getInstance().prefs.edit().putBoolean("notification_cleaner_switch_key", true).commit();
        Context app = RuntimeEnvironment.getApplication();
        WhitelistManager.getInstance(app).set("com.example.bank", true);
        BoostFeatureTest.install("com.example.shop");
        JunkOkGood service = Robolectric.buildService(JunkOkGood.class).create().get();
        service.onNotificationPosted(posted("com.example.shop", 7, "Sale"));
        service.onNotificationPosted(posted("com.example.bank", 8, "Balance"));

        assertEquals(1, DataSupport.findAll(NotificationInfoSave.class).size());
        assertEquals("Sale", DataSupport.findAll(NotificationInfoSave.class).get(0).title);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the summary inflates as the bar inflates it, showing the kept app's icon
        View summary = shadowOf(nm).getNotification(200).contentView.apply(app, new FrameLayout(app));
        assertNotNull(((ImageView) summary.findViewById(R.id.app_one)).getDrawable());
        assertEquals(" 1", ((TextView) summary.findViewById(R.id.notification_nums)).getText().toString()); // the row just kept counts

        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        assertEquals(1, list.adapter.getItemCount());
        long now = SystemClock.uptimeMillis();
        list.cleanAllButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent ok = shadowOf(list).getNextStartedActivity();
        assertEquals(NotificationOkActivity.class.getName(), ok.getComponent().getClassName());
        assertEquals(1, ok.getIntExtra("cleanNum", 0));
        assertEquals(0, DataSupport.findAll(NotificationInfoSave.class).size());
    }

    @Test
    public void settingsListChangesOnlyOnTheMainThread() throws Exception {
        BoostFeatureTest.install("com.example.shop");
        final List<Thread> writers = new ArrayList<>();
        ActivityController<NotificationSettingsActivity> c = Robolectric.buildActivity(NotificationSettingsActivity.class);
        c.get().appList = new ArrayList<AppInfo>() {
            @Override public boolean addAll(Collection<? extends AppInfo> apps) {
                writers.add(Thread.currentThread());
                return super.addAll(apps);
            }
        };
        NotificationSettingsActivity settings = c.setup().get();
        for (int i = 0; i < 100 && settings.appsList.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(1, settings.appsAdapter.getItemCount());
        assertEquals(java.util.Collections.singletonList(Thread.currentThread()), writers); // the adapter's list is filled where it is read
    }
}
