package com.lorlebex.antivirus.backup;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.service.ApkUploadService;
import com.lorlebex.antivirus.service.ServiceDataCollector;
import com.lorlebex.antivirus.task.ScanTasksTest;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.ui.screen.LockScreenActivity;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.webfilter.WebFilterService;
import com.lorlebex.scheduler.task.BackupRestoreTask;
import com.lorlebex.server.LocalServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Backup reminder, the reboot receiver and the scheduled backup download. */
@RunWith(RobolectricTestRunner.class)
public class BackupJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshData() {
        TestSupport.freshData();
        app.deleteDatabase("lorlebex.db");
    }

    /** After a cloud backup, contacts added on the phone raise the not-backed-up risk and a reminder. */
    @Test
    public void contactsChangedSinceBackupRemindToBackUp() {
        Robolectric.setupContentProvider(ScanTasksTest.ContactsProvider.class, "com.android.contacts");
        AppDataHelper.putLongPref("BACKUP_REMOTE_LAST_UPDATE", 1000L);
        // as the contact backup starts it when done
        Intent watch = new Intent(app, BackupRestoreService.class).putExtra("action_category", "Contact");
        Robolectric.buildService(BackupRestoreService.class, watch).create().startCommand(0, 1);
        app.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", AntivirusApp.getDataManager().getRiskByType(RiskType.NotBackup).getTitle());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("NOTIFICATION_MENU_BACKUP_EVENT_ON", sent.get(sent.size() - 1).getAction());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(nm).getAllNotifications().get(0);
        Intent[] stack = shadowOf(reminder.contentIntent).getSavedIntents();
        assertEquals(AVFragment.BackupScreen.ordinal(), stack[stack.length - 1].getIntExtra("pref_key_current_fragment_index", -1));
    }

    /**
     * After a reboot the web filter and the backup watch restart, a remote lock comes back and the scan
     * and upload alarms are set.
     */
    @Test
    public void rebootRestoresFilterLockAndAlarms() {
        AppDataHelper.putStringPref("LockPassword", "4321");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        Intent filter = shadowOf(app).getNextStartedService();
        assertEquals(WebFilterService.class.getName(), filter.getComponent().getClassName());
        Intent watch = shadowOf(app).getNextStartedService();
        assertEquals(BackupRestoreService.class.getName(), watch.getComponent().getClassName());
        assertEquals("restart", watch.getStringExtra("action_category"));
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("4321", lock.getStringExtra("LockPassword"));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        boolean scan = false, upload = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            scan |= ServiceDataCollector.class.getName().equals(fired.getComponent().getClassName())
                    && "avl_scan".equals(fired.getStringExtra("event_name")) && alarm.getIntervalMs() == 14 * 24 * 3600 * 1000L;
            upload |= alarm.getIntervalMs() == 6 * 3600 * 1000L && ApkUploadService.class.getName().equals(fired.getComponent().getClassName());
        }
        assertTrue(scan);
        assertTrue(upload);
    }

    /** In a fresh process the scheduled download lands in the restore file and reports whether it came. */
    @Test
    public void scheduledDownloadLandsInTheRestoreFile() throws Exception {
        LocalServer.start(0);
        try {
            ContactAdaptor.restorePath = null;
            String url = LocalServer.baseUrl() + "/app/version";
            assertTrue(new BackupRestoreTask().run(app, BackupRestoreConstant.ActionCategory.Contact, url, 0L));
            assertTrue(AntivirusUtils.readFileToString(ContactAdaptor.restorePath).contains("version_code"));
            assertFalse(new BackupRestoreTask().run(app, BackupRestoreConstant.ActionCategory.Contact, "", 0L));
        } finally {
            LocalServer.stop();
        }
    }

    /** A contact whose vCard (a 1630-character note) the provider serves with no declared length, as Android does. */
    public static class LongContact extends TestSupport.QueryOnlyProvider {
        static final String VCARD = "BEGIN:VCARD\nVERSION:3.0\nFN:Ann\nNOTE:" + "n".repeat(1630) + "\nEND:VCARD";
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "lookup", "display_name", "in_visible_group"});
            if (uri.getPath().equals("/contacts")) c.addRow(new Object[]{1, "1", "Ann", 1});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                return ParcelFileDescriptor.open(Files.write(Files.createTempFile("contact", ".vcf"), VCARD.getBytes()).toFile(), ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }
    }

    /** The contacts backup stores a long contact's whole vCard, as the provider gives it. */
    @Test
    public void contactsBackupStoresTheWholeVcard() throws Exception {
        Robolectric.setupContentProvider(LongContact.class, "com.android.contacts");
        ContactAdaptor adaptor = new ContactAdaptor();
        adaptor.getAllStorable(app, progress -> { });
        String stored = AntivirusUtils.readFileToString(adaptor.getBackupStoragePath());
        assertEquals(LongContact.VCARD, new JSONArray(stored).getJSONObject(0).getString("vCard"));
    }
}
