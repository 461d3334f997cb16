package com.lorlebex.antivirus.boost;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lorlebex.antivirus.accessibility.BigYanjundd;
import com.lorlebex.antivirus.boost.activity.BoostResultActivity;
import com.lorlebex.antivirus.boost.activity.BoostResultOkActivity;
import com.lorlebex.antivirus.boost.activity.BoostScanActivity;
import com.lorlebex.antivirus.boost.activity.IgnoreListActivity;
import com.lorlebex.antivirus.boost.activity.IgnoreListAddActivity;
import com.lorlebex.antivirus.boost.boostdeep.KeyWatcherBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.IgnoreListManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Boost, its ignore list, and the deep boost stopping on the home key. */
@RunWith(RobolectricTestRunner.class)
public class BoostFeatureTest {

    public static void install(String pkg) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.processName = pkg;
        pi.applicationInfo.name = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    static Intent next(BoostScanActivity a) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no result screen");
    }

    @Test
    public void boostStopsAppsAndOpensResultUnlessIgnored() throws Exception {
        install("com.example.game");
        Intent result = next(Robolectric.buildActivity(BoostScanActivity.class).setup().get());
        assertEquals(BoostResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.hasExtra("releasedMemory"));
        // the result screen reads the battery the system keeps as a sticky broadcast
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        assertFalse(Robolectric.buildActivity(BoostResultActivity.class, result).setup().get().isFinishing());

        IgnoreListAddActivity add = Robolectric.buildActivity(IgnoreListAddActivity.class).setup().get();
        add.recyclerView.measure(0, 0);
        add.recyclerView.layout(0, 0, 1000, 2000);
        add.recyclerView.getChildAt(0).performClick();
        assertEquals("com.example.game", IgnoreListManager.getInstance().getIgnoredPackages().get(0));
        IgnoreListActivity list = Robolectric.buildActivity(IgnoreListActivity.class).setup().get();
        assertEquals(1, list.ignoreList.size());

        result = next(Robolectric.buildActivity(BoostScanActivity.class).setup().get());
        assertEquals(BoostResultOkActivity.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void homeKeyInterruptsDeepBoost() {
        BigYanjundd.deepCleanStop = false;
        new KeyWatcherBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertTrue(BigYanjundd.deepCleanStop);
    }
}
