package com.lorlebex.antivirus.backup;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorlebex.antivirus.TestSupport;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** SMS rows of the provider go to a JSON backup file and come back from a restore file. */
@RunWith(RobolectricTestRunner.class)
public class SMSBackupTest {

    /** The phone's SMS store: one table, the columns SMSAdaptor reads and writes. */
    public static class SmsProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table sms (_id integer primary key, address text, person text, type text, date integer,"
                    + " date_sent integer, protocol integer, read integer, status integer, reply_path_present integer,"
                    + " subject text, body text, service_center text, locked integer, error_code integer, seen integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return db.query("sms", p, s, a, null, null, o);
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return ContentUris.withAppendedId(uri, db.insert("sms", null, v));
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return db.delete("sms", s, a);
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        BackupRestoreConstant.restoreAlgorithem = null;
    }

    private int rows() {
        Cursor c = app.getContentResolver().query(SMSQuery.uriSms, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void backupThenRestoreMergesOrReplaces() throws Exception {
        TestSupport.twoSmsOnThePhone();
        SMSAdaptor adaptor = new SMSAdaptor();
        final long[] last = new long[1];
        assertArrayEquals(new long[]{2, 0}, adaptor.getAllStorable(app, p -> last[0] = p));
        assertEquals(2, last[0]);
        String json = AntivirusUtils.readFileToString(adaptor.getBackupStoragePath());
        assertEquals("hello 1", new JSONArray(json).getJSONObject(1).getString("smsBody"));

        FileOutputStream out = new FileOutputStream(SMSAdaptor.restorePath);
        out.write(json.getBytes("UTF-8"));
        out.close();
        // merge: the messages are on the phone already
        assertArrayEquals(new long[]{2, 0}, adaptor.restoreAllStorable(app, null, p -> { }));
        assertEquals(2, rows());
        // clean and copy: the phone's messages are replaced by the file's
        BackupRestoreConstant.restoreAlgorithem = BackupRestoreConstant.RESTOREALGORITHEM.CleanAndCopy;
        assertArrayEquals(new long[]{2, 2}, adaptor.restoreAllStorable(app, null, p -> { }));
        assertEquals(2, rows());
        assertEquals(2, adaptor.getSize(app));
    }

    @Test
    public void cleanRestoreWithoutARestoreFileKeepsThePhonesMessages() throws Exception {
        TestSupport.twoSmsOnThePhone();
        SMSAdaptor adaptor = new SMSAdaptor();
        new java.io.File(SMSAdaptor.restorePath).delete();
        BackupRestoreConstant.restoreAlgorithem = BackupRestoreConstant.RESTOREALGORITHEM.CleanAndCopy;
        assertArrayEquals(new long[]{0, 0}, adaptor.restoreAllStorable(app, null, p -> { }));
        assertEquals(2, rows());
    }
}
