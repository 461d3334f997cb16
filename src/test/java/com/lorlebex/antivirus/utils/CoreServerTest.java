package com.lorlebex.antivirus.utils;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionCategory;
import com.lorlebex.antivirus.backup.BackupRecord;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.ScreamActivity;
import com.lorlebex.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's own server calls: helpers, account and cloud backup, device binding, remote-command replies. */
@RunWith(RobolectricTestRunner.class)
public class CoreServerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshData();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        LocalServer.start(0);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /** The ignored apps go to the server; with no server the helper answers "". */
    @Test
    public void ignoredAppsArePostedAndAFailedPostGivesEmpty() {
        NewAppInfo app = new NewAppInfo("Bank", "com.example.bank");
        app.setMd5("0a1b2c");
        String answer = PackageUtils.postIgnoreList(Collections.singletonList(app));
        assertTrue(answer, answer.contains("1 apps ignored"));
        LocalServer.stop();
        assertEquals("", PackageUtils.postIgnoreList(Collections.singletonList(app)));
    }

    /** A signed-in user's contacts backup is stored in the cloud and found again; a wrong password is refused. */
    @Test
    public void backupIsUploadedAndFoundAgain() throws Exception {
        TestSupport.signIn("me@example.com");
        assertEquals("msg_10", CloudServiceClient.login("me@example.com", "wrong").second);
        File contacts = tmp.newFile("contacts.vcf");
        try (FileOutputStream out = new FileOutputStream(contacts)) {
            out.write("BEGIN:VCARD\nFN:Ann\nEND:VCARD\n".getBytes("UTF-8"));
        }
        assertTrue(CloudServiceClient.uploadBackup(ActionCategory.Contact, contacts.getPath(), 1234L));
        BackupRecord record = CloudServiceClient.fetchBackupRecord(ActionCategory.Contact);
        assertEquals(1, record.getTotalCompleted()); // the records the backup holds, which the screen sets against the phone's count
        assertEquals(1234L, record.getTimeBackUp());
        assertTrue(record.getDownloadUrl().contains("/serv/mdm/download/"));
        assertTrue(CloudServiceClient.logout(AppDataHelper.getAccountToken()).first);
        assertNull(AppDataHelper.getAccountToken());
    }

    /** A signed-in phone with a push id is bound to the account. */
    @Test
    public void signedInPhoneIsBoundToTheAccount() {
        AppDataHelper.putStringPref("gcm_device_register_id", "reg-1");
        AntivirusUtils.registerDeviceWithServer(app);
        assertTrue(LocalServer.requests("/serv/gcm/register/").isEmpty());

        TestSupport.signIn("me@example.com");
        AntivirusUtils.registerDeviceWithServer(app);
        Map<String, String> sent = LocalServer.requests("/serv/gcm/register/").get(0);
        assertEquals("a1b2c3", sent.get("devid"));
        assertEquals("reg-1", sent.get("regid"));
        assertTrue(AppDataHelper.getBooleanPref("device_binding", false));
        assertEquals(1, AntivirusApp.getDataManager().getDevices().size());
    }

    /** The alarm command's screen reports the phone's state back to the server. */
    @Test
    public void alarmReportsBackWithBattery() throws Exception {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Robolectric.buildActivity(ScreamActivity.class, new Intent(app, ScreamActivity.class)
                .putExtra("GCMMessageID", "m9")).setup();
        for (int i = 0; i < 100 && LocalServer.requests("/serv/gcm/sendback/").isEmpty(); i++) {
            Thread.sleep(50);
        }
        Map<String, String> sent = LocalServer.requests("/serv/gcm/sendback/").get(0);
        assertEquals("m9", sent.get("msgid"));
        assertTrue(sent.get("data"), sent.get("data").contains("\"action\":\"ALARM\""));
        assertTrue(sent.get("data"), sent.get("data").contains("\"battery\":\"0.4\""));
    }
}
