package com.lorlebex.antivirus.data;

import android.database.sqlite.SQLiteDatabase;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Records on the phone, risk kinds and their screens, settings and account state. */
@RunWith(RobolectricTestRunner.class)
public class CoreDataTest {

    @Before
    public void freshData() {
        TestSupport.freshData();
    }

    /** An app's record goes in on a store just opened (as an app update stores it) and comes back by package and md5. */
    @Test
    public void appRecordIsStoredAndFoundAgain() {
        NewAppInfo app = new NewAppInfo("Bank", "com.example.bank");
        app.setMd5("0a1b2c");
        app.setPriority(7);
        app.setVirusName("Android.Adware.X");
        AntivirusApp.getDataStore().insertAppInfo(app);

        NewAppInfo stored = AntivirusApp.getDataStore().getAppInfo("com.example.bank");
        assertEquals(7, stored.getPriority());
        assertEquals("Android.Adware.X", stored.getVirusName());
        assertEquals("Bank", AntivirusApp.getDataStore().getAppInfoByMd5("0a1b2c").getPath());
        assertEquals(1, AntivirusApp.getDataStore().getGraywareApps(7).size());
    }

    /** A record the data manager stored is found by md5 on the data store just opened. */
    @Test
    public void appRecordIsFoundByMd5OnAStoreJustOpened() {
        AntivirusApp.getDataManager().saveAppInfoList(Collections.singletonList(TestSupport.app("Bank", "com.example.bank", "0a1b2c")));
        assertEquals("com.example.bank", AntivirusApp.getDataStore().getAppInfoByMd5("0a1b2c").getPackageName());
    }

    /** On a store kept from version 8 the upgrade adds the columns, so an app's record goes in and comes back. */
    @Test
    public void appRecordIsStoredOnAStoreUpgradedFromVersion8() {
        RuntimeEnvironment.getApplication().deleteDatabase("lorlebex.db");
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("lorlebex.db", 0, null);
        db.execSQL("CREATE TABLE antivirus (_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 CHAR(50) UNIQUE, package_name CHAR(100), display_name CHAR(100), apk_path CHAR(100), apk_size INT, apk_version CHAR(30), app_is_system INT, app_is_local_scanned INT, risk_score INT, virus_name CHAR(200), permissions TEXT, summary TEXT, app_is_trusted INT, cert_list TEXT, app_is_legit INT, last_update INT)");
        db.setVersion(8);
        db.close();

        NewAppInfo app = new NewAppInfo("Bank", "com.example.bank");
        app.setMd5("0a1b2c");
        AntivirusApp.getDataStore().insertAppInfo(app);
        assertEquals("Bank", AntivirusApp.getDataStore().getAppInfo("com.example.bank").getPath());
    }

    /** The action history keeps the latest 50 rows. */
    @Test
    public void actionHistoryKeepsTheLatestFifty() {
        for (int i = 0; i < 55; i++) {
            AntivirusApp.getDataStore().recordAction(ActionHistory.Action.InstalledSafeApp, "app" + i);
        }
        assertEquals(50, AntivirusApp.getDataStore().getActionHistorySince(Long.MAX_VALUE).size());
    }

    /** Each risk kind opens its screen; a risk the user ignored stays ignored when found again. */
    @Test
    public void risksOpenTheirScreensAndIgnoredOnesStayIgnored() {
        assertEquals(8, RiskType.Virus.getAVFragment().ordinal());
        assertEquals(10, RiskType.JunkFile.getAVFragment().ordinal());
        assertEquals(35, RiskType.OverLay.getAVFragment().ordinal());
        assertEquals(33, RiskType.SDRisk.getAVFragment().ordinal());
        assertEquals(41, RiskType.QuadRooter.getAVFragment().ordinal());
        assertNull(RiskType.Root.getAVFragment());
        assertEquals(AVFragment.VirusScreen, RiskType.Virus.getAVFragment());

        AntivirusApp.getDataStore().insertRisk(new Risk(RiskType.Virus, "2"));
        assertEquals(Risk.RiskState.ALIVE, AntivirusApp.getDataStore().getLatestRisk(RiskType.Virus).getState());
        AntivirusApp.getDataStore().ignoreRisk(RiskType.Virus);
        assertEquals(-1, AntivirusApp.getDataStore().insertRisk(new Risk(RiskType.Virus, "3")));
        assertEquals(Risk.RiskState.IGNORED, AntivirusApp.getDataStore().getLatestRisk(RiskType.Virus).getState());
    }

    /** Both helper names keep the account in the one preferences file; signing out clears the session. */
    @Test
    public void accountStateIsKeptInTheAppPreferences() {
        AppDataHelper.setAccountToken("s3ss10n");
        AppDataHelper.setAccountUsername("me@example.com");
        assertEquals("s3ss10n", RuntimeEnvironment.getApplication()
                .getSharedPreferences("lorlebex_antivirus_shared_pref", 0).getString("account_token", null));
        assertEquals("me@example.com", AppDataHelper.getAccountUsername());
        AppDataHelper.clearAccountPrefs();
        assertNull(AppDataHelper.getAccountToken());
        assertEquals(-1, AppDataHelper.getPurchased());
    }
}
