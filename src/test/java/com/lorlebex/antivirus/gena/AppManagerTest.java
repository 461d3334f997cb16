package com.lorlebex.antivirus.gena;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppListFragment;
import com.lorlebex.antivirus.AppManagerActivity;
import com.lorlebex.antivirus.AppSizeUpdateService;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AppInfoListBuilder;
import com.lorlebex.antivirus.utils.PackageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app list with sizes, narrowed by search. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    @Test
    public void listsAppsAndFiltersBySearch() {
        PrivacyManagerTest.install("com.example.alpha", "Alpha");
        PrivacyManagerTest.install("com.example.beta", "Beta");
        AntivirusApp.getAppInfoList().clear();
        new AppInfoListBuilder(1, AntivirusApp.getAppInfoList()).build(PackageHelper.getInstalledPackages());

        AppManagerActivity activity = Robolectric.setupActivity(AppManagerActivity.class);
        assertEquals(AppSizeUpdateService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        AppListFragment fragment = (AppListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        ListView list = fragment.getListView();
        assertEquals(AntivirusApp.getAppInfoList().size(), list.getAdapter().getCount());

        fragment.filter("alp");
        assertEquals(1, fragment.getListView().getAdapter().getCount());
        assertEquals(true, String.valueOf(fragment.getListView().getAdapter().getItem(0)).startsWith("Alpha"));
    }

    @Test
    public void appUninstalledMeanwhileIsGoneOnReturn() {
        PrivacyManagerTest.install("com.example.alpha", "Alpha");
        AntivirusApp.getAppInfoList().clear();
        new AppInfoListBuilder(1, AntivirusApp.getAppInfoList()).build(PackageHelper.getInstalledPackages());
        ActivityController<AppManagerActivity> c = Robolectric.buildActivity(AppManagerActivity.class).setup();
        ListView list = ((AppListFragment) c.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).getListView();
        int before = list.getAdapter().getCount();

        c.pause(); // the app's details screen removes the uninstalled app from the list
        AntivirusApp.getAppInfoList().remove(AntivirusApp.getAppInfo("com.example.alpha"));
        c.resume();
        assertEquals(before - 1, list.getAdapter().getCount());
    }
}
