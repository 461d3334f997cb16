package com.lorlebex.antivirus.gena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.PrivacyManagerActivity;
import com.lorlebex.antivirus.PrivacyManagerAppListActivity;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AppInfoListBuilder;
import com.lorlebex.antivirus.utils.PackageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Apps are grouped by the private data their permissions reach. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyManagerTest {

    static void install(String pkg, String label, String... permissions) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.requestedPermissions = permissions;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.name = label;
        pi.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    @Test
    public void groupsAppsByPermissionAndOpensTheGroup() {
        install("com.example.tracker", "Tracker", "android.permission.ACCESS_FINE_LOCATION");
        install("com.example.plain", "Plain");
        AntivirusApp.getAppInfoList().clear();
        new AppInfoListBuilder(2, AntivirusApp.getAppInfoList()).build(PackageHelper.getInstalledPackages());

        PrivacyManagerActivity activity = Robolectric.setupActivity(PrivacyManagerActivity.class);
        ListView list = activity.findViewById(R.id.list_view_privacy_mgr);
        shadowOf(list).populateItems();
        List<String> located = PrivacyManagerActivity.appsByGroup.get(R.string.perm_track_location);
        assertTrue(located.contains("Tracker"));
        TextView count = list.getChildAt(0).findViewById(android.R.id.text2);
        assertEquals(String.valueOf(located.size()), count.getText().toString());
        for (List<String> group : PrivacyManagerActivity.appsByGroup.values()) {
            assertFalse(group.contains("Plain"));
        }

        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(R.string.perm_track_location, next.getIntExtra("privacy_group", 0));

        PrivacyManagerAppListActivity apps = Robolectric.buildActivity(PrivacyManagerAppListActivity.class, next).setup().get();
        ListView appList = apps.findViewById(R.id.list_view_privacy_app_list);
        boolean found = false;
        for (int i = 0; i < appList.getAdapter().getCount(); i++) {
            found |= String.valueOf(appList.getAdapter().getItem(i)).contains("com.example.tracker");
        }
        assertTrue(found);
    }
}
