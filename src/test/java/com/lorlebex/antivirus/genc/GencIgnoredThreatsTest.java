package com.lorlebex.antivirus.genc;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lorlebex.antivirus.antivirus.activity.AntiVirusIgnoreListActivity;
import com.lorlebex.antivirus.antivirus.bean.AntivirusBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ignored threats are listed; entries of apps that are gone are deleted. */
@RunWith(RobolectricTestRunner.class)
public class GencIgnoredThreatsTest {

    @Test
    public void goneAppsLeaveTheIgnoreList() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.kept";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ignore("com.example.kept");
        ignore("com.example.gone");

        AntiVirusIgnoreListActivity screen = Robolectric.buildActivity(AntiVirusIgnoreListActivity.class).setup().get();
        List<AntivirusBean> rows = DataSupport.findAll(AntivirusBean.class);
        assertEquals(1, rows.size());
        assertEquals("com.example.kept", rows.get(0).getPackageName());
        assertEquals(1, screen.adapter.getItemCount());
    }

    static void ignore(String pkg) {
        AntivirusBean bean = new AntivirusBean();
        bean.setPackageName(pkg);
        bean.setScore(8);
        bean.save();
    }
}
