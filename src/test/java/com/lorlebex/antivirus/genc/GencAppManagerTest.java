package com.lorlebex.antivirus.genc;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.lorlebex.antivirus.appmanager.AppManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppManagerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With storage access the app manager lists the installed apps (not system apps). */
@RunWith(RobolectricTestRunner.class)
public class GencAppManagerTest {

    @Test
    public void listsUserAppsOnly() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        install("com.example.notes", "Notes", 0);
        install("com.example.system", "System thing", ApplicationInfo.FLAG_SYSTEM);

        AppManagerActivity screen = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AppManagerFragment fragment = (AppManagerFragment) screen.getSupportFragmentManager().getFragments().get(0);
        ListView list = fragment.listView;
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Notes"));
    }

    static void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
