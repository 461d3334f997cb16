package com.lorlebex.antivirus.genc;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.antivirus.activity.AntiVirusInstallActivity;
import com.lorlebex.antivirus.antivirus.activity.UnInstallSuccessActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.MissingFileEntry;
import unnamed.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Installed apps are scanned; a threat gets the alert, whose uninstall is confirmed afterwards. */
@RunWith(RobolectricTestRunner.class)
public class GencRealTimeScanTest {
    static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    final Application app = RuntimeEnvironment.getApplication();

    void install(String pkg, String content) throws Exception {
        File apk = tmp.newFile(pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(("PK..." + content + "...").getBytes("ISO-8859-1"));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void infectedInstallShowsAlertAndUninstallIsConfirmed() throws Exception {
        install("com.example.bad", EICAR);
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(AntiVirusInstallActivity.class.getName(), alert.getComponent().getClassName());
        MissingFileEntry found = (MissingFileEntry) alert.getSerializableExtra("RealScanResult");
        assertEquals(6, found.score);
        assertEquals("EICAR-Test-File (not a virus)", found.virusName);

        AntiVirusInstallActivity screen = Robolectric.buildActivity(AntiVirusInstallActivity.class, alert).setup().get();
        screen.findViewById(R.id.fl_uninstall).performClick();
        Intent uninstall = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.bad", uninstall.getDataString());
        assertEquals("com.example.bad", PrefsManager.getInstance().prefs.getString("install_is_virus_packagename", ""));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.example.bad", null)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UnInstallSuccessActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cleanAppOrProtectionOffShowsNothing() throws Exception {
        install("com.example.clean", "hello");
        assertNull(shadowOf(app).getNextStartedActivity());
        PrefsManager.getInstance().editor.putBoolean("real_time_protection", false).commit();
        install("com.example.bad2", EICAR);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
