package com.lorlebex.antivirus.genc;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.antivirus.activity.AntiVirusListActivity;
import com.lorlebex.antivirus.antivirus.activity.AntiVirusResultActivity;
import com.lorlebex.antivirus.antivirus.activity.AntiVirusScanActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan finds an infected app; the threat list resolves it and shows the summary. */
@RunWith(RobolectricTestRunner.class)
public class GencVirusScanTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void scanFindsThreatAndListResolvesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File apk = tmp.newFile("bad.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*".getBytes("ISO-8859-1"));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.bad";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);

        Robolectric.buildActivity(AntiVirusScanActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(AntiVirusListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, AntiVirusScanActivity.virusResults.size());
        assertEquals("com.example.bad", AntiVirusScanActivity.virusResults.get(0).packageName);
        assertEquals(8, AntiVirusScanActivity.virusResults.get(0).score);

        AntiVirusListActivity list = Robolectric.buildActivity(AntiVirusListActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(4, list.items.size());
        assertTrue(list.items.get(0).isHasVirus());
        list.nextButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent summary = null;
        Intent uninstall = null;
        for (Intent started; (started = shadowOf(list).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_DELETE.equals(started.getAction())) uninstall = started;
            else summary = started;
        }
        assertEquals(AntiVirusResultActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(1, summary.getIntExtra("appInfosProblemSizeDeal", 0));
        assertEquals("package:com.example.bad", uninstall.getDataString());
        assertTrue(list.isFinishing());

        AntiVirusResultActivity result = Robolectric.buildActivity(AntiVirusResultActivity.class, summary).setup().get();
        assertEquals(android.view.View.VISIBLE, result.resultView.findViewById(R.id.ll_antivirus).getVisibility());
    }
}
