package com.lorlebex.antivirus.gena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.FileObserver;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorlebex.antivirus.ApkManagerActivity;
import com.lorlebex.antivirus.AppConfig;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.backup.observer.PathObserver;
import com.lorlebex.antivirus.utils.ApkAlarmReceiver;
import com.lorlebex.antivirus.utils.ApkInfo;
import com.lorlebex.antivirus.utils.ApkItem;
import com.lorlebex.antivirus.utils.ApkObserverService;
import com.lorlebex.antivirus.utils.ApkStatus;
import com.lorlebex.antivirus.utils.DeepAuditCheckReceiver;
import com.lorlebex.antivirus.utils.DeepAuditUploadService;
import com.lorlebex.antivirus.utils.Utility;
import com.lorlebex.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A new APK in a download folder is offered for deep audit, uploaded and followed to its verdict. */
@RunWith(RobolectricTestRunner.class)
public class DeepAuditTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void newApkIsNotifiedUploadedAndFollowed() throws Exception {
        LocalServer.start(0);
        AppConfig.baseUrl = AppConfig.apiBaseUrl = AppConfig.slaBaseUrl = LocalServer.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f3c9a0d21b7e846");
        for (String path : ApkObserverService.watchPaths) {
            new File(path).mkdirs();
        }
        Robolectric.buildService(ApkObserverService.class).create().startCommand(0, 1);
        File dir = new File(ApkObserverService.watchPaths[1]);
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "game.apk")));
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(new byte[]{3, 0, 8, 0});
        // the test string, as it is in the file
        zip.setLevel(java.util.zip.Deflater.NO_COMPRESSION);
        zip.putNextEntry(new ZipEntry("assets/test.txt"));
        zip.write(unnamed.VirusEngine.EICAR.getBytes("ISO-8859-1"));
        zip.close();
        // the system reports the finished write to the folder's observer
        new PathObserver(dir.getPath(), ".apk", app).onEvent(FileObserver.CLOSE_WRITE, "game.apk");
        List<ApkItem> stored = Utility.getApkInfoList(false);
        assertEquals(1, stored.size());
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        new ApkAlarmReceiver().onReceive(app, new Intent(app, ApkAlarmReceiver.class));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(nm).getNotification(100).contentIntent).getSavedIntent();
        assertFalse(open.getBooleanExtra("app-include", true));

        ActivityController<ApkManagerActivity> c = Robolectric.buildActivity(ApkManagerActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ApkManagerActivity activity = c.get();
        ListView list = (ListView) activity.findViewById(R.id.list_view_app_mgr);
        assertEquals(1, list.getAdapter().getCount());
        // the new APK comes checked, and its row shows it
        assertTrue(((android.widget.Checkable) list.getChildAt(0).findViewById(android.R.id.text1)).isChecked());
        activity.findViewById(R.id.submit_button).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(ApkStatus.upload, ((ApkItem) list.getAdapter().getItem(0)).getStatus());

        // the upload service sends the APK to the analysis server; the screen follows the broadcast
        Intent upload = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DeepAuditUploadService.class, upload).create().startCommand(0, 1);
        for (int i = 0; i < 100 && Utility.getApkInfoList(false).get(0).getStatus() != ApkStatus.submit; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ApkStatus.submit, ((ApkItem) list.getAdapter().getItem(0)).getStatus());

        // leaving while the analysis runs: notification 104
        c.pause().stop().destroy();
        assertNotNull(shadowOf(nm).getNotification(104));

        // the check finds the server has scored the sample from its content: analysis finished, a risky verdict
        new DeepAuditCheckReceiver().onReceive(app, new Intent());
        for (int i = 0; i < 100 && Utility.getApkInfoList(false).get(0).getStatus() != ApkStatus.finish; i++) Thread.sleep(100);
        ApkInfo done = Utility.<ApkInfo>getApkInfoList(false).get(0);
        assertEquals(ApkStatus.finish, done.getStatus());
        assertEquals(6, new org.json.JSONObject(done.getServerResult()).getInt("score"));
    }

    /** A list built without check marks draws its rows on the platform's one-line layout. */
    @Test
    public void uncheckableListDrawsItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        java.util.List<ApkItem> items = new java.util.ArrayList<ApkItem>();
        items.add(new ApkItem("/sdcard/Download/game.apk", "game.apk", 0, 2048, "2 KB"));
        com.lorlebex.antivirus.utils.ApkListAdapter adapter = new com.lorlebex.antivirus.utils.ApkListAdapter(
                context, items, com.lorlebex.antivirus.utils.AppFilterMode.ALL, false);
        android.view.View row = adapter.getView(0, null, new ListView(context));
        assertEquals("game.apk  2 KB", ((android.widget.TextView) row.findViewById(android.R.id.text1)).getText().toString());
    }

    /** Anti-theft's registration keeps the phone's push id, so the APK screen sets the deep-audit check alarm. */
    @Test
    public void registeredPhoneSetsTheDeepAuditCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("lorlebex_antivirus_shared_pref", 0).edit().putString("pref_key_account_username", "ann").commit();
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FirstTimeEntry", false).putBoolean("DisableDevice", true).commit();
        com.lorlebex.antivirus.boost.BoostFeatureTest.install("com.google.android.gms"); // Play services
        shadowOf((android.app.admin.DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new android.content.ComponentName(app, com.lorlebex.antivirus.device.receiver.AdminReceiver.class));
        com.lorlebex.antivirus.findmydevice.DeviceMainActivity device = Robolectric.buildActivity(com.lorlebex.antivirus.findmydevice.DeviceMainActivity.class).setup().get();
        android.view.Menu menu = new android.widget.PopupMenu(device, new android.view.View(device)).getMenu(); // its locate switch
        device.onCreateOptionsMenu(menu);
        ((android.widget.Switch) menu.findItem(R.id.action_locate).getActionView()).setChecked(true);
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(app);
        for (int i = 0; i < 100 && !prefs.getBoolean("GCMRegister", false); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Robolectric.buildActivity(ApkManagerActivity.class).setup();
        boolean set = false;
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            set |= alarm.operation != null && String.valueOf(shadowOf(alarm.operation).getSavedIntent().getComponent()).contains("DeepAuditCheckReceiver");
        assertTrue(set);
    }
}
