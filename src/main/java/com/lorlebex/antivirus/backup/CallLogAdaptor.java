/*
 * Implements BackupRestoreAPI for the device call log. A backup reads every row of CallLog.Calls
 * into StorableCallLog objects, collects them in a reused list and hands that list to
 * AntivirusUtils.exportBackup at backupPath. A restore takes the given records, or parses them
 * from the JSON file at restorePath, optionally wipes the call log first, and inserts each record
 * that getCallLogID cannot find by number and date. Both report per-record progress through the
 * ProgressCallBack and return a two-element count array.
 */
package com.lorlebex.antivirus.backup;

import android.app.LoaderManager;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.CallLog;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.backup.task.BackupRestoreCallBack;
import com.lorlebex.antivirus.backup.task.ProgressCallBack;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Backs up call log entries to a file and restores them from a JSON file; both paths live under
 * AntivirusApp.lorlebexDir.
 */
public class CallLogAdaptor implements BackupRestoreAPI {

    private static final String TAG = "CallLogAdaptor";
    /**
     * Used only by getSize; getAllStorable and getCallLogID open their own local cursors.
     */
    Cursor cursor;
    CursorLoader cursorLoader;
    LoaderManager loadermanager;

    ProgressCallBack progressCallBack;
    BackupRestoreCallBack backupRestoreAPI;

    /**
     * Shared by successive backups and cleared at the start of each one, so the export holds only
     * the current rows.
     */
    List<Storable> calllogList = new ArrayList<Storable>();

    /**
     * Static, so each new instance overwrites the paths for all instances; the values depend only
     * on lorlebexDir.
     */
    public static String backupPath;
    public static String restorePath;

    String backupFile = "backupCallLog";
    String restoreFile = "restoreCallLog";

    @Override
    public String getBackupStoragePath() {
        return backupPath;
    }

    public CallLogAdaptor() {
        backupPath = AntivirusApp.lorlebexDir + File.separator + backupFile;
        restorePath = AntivirusApp.lorlebexDir + File.separator + restoreFile;
    }

    // getAllStorable
    // store everything into local file
    @Override
    public long[] getAllStorable(Context context, ProgressCallBack progressCallBack) {
        // Kept in a field as well as used locally; both backup and restore overwrite it.
        this.progressCallBack = progressCallBack;

        ContentResolver contentResolver = context.getContentResolver();
        // Null projection and selection read all columns of every call log row in the provider's
        // default order.
        Cursor cursor = contentResolver.query(CallLog.Calls.CONTENT_URI,
                null, null, null, null);
        // r[0] is the number of rows read successfully and r[1] the number skipped; both stay 0
        // when the call log is empty.
        long[] r = new long[2];

        long totalCount = cursor.getCount();
        if (calllogList != null) {
            calllogList.clear();
        }
        // On an empty cursor moveToFirst is false, so the loop is skipped but the now empty list
        // is still exported below.
        if (cursor.moveToFirst()) {
            long loopCount = 0;
            do {
                // Any exception while reading one row is logged and skips only that row, which
                // then counts toward r[1].
                try {
                    Log.d(TAG, "-----------------------------------------");
                    String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                    String phNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));

                    StorableCallLog scl = new StorableCallLog();
                    scl.setName(name);
                    scl.setCallNumber(phNumber);

                    // getColumnIndex returns -1 when the column is absent, so presentation is read
                    // only for a positive index.
                    int cnpIdx = cursor.getColumnIndex(CallLog.Calls.NUMBER_PRESENTATION);
                    if (cnpIdx > 0)
                        scl.setCallNumberPresentation(cursor.getString(cnpIdx));

                    // DATE is kept as epoch milliseconds and later serves, with NUMBER, as the
                    // duplicate key on restore.
                    long callDayTime = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                    scl.setCallDate(callDayTime);
                    long callDuration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
                    scl.setCallDuration(callDuration);
                    String callType = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));
                    scl.setCallType(callType);

                    int callNew = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.NEW));
                    scl.setCallNew(callNew);

                    scl.setCallVoiceMailUri(cursor.getString(cursor
                            .getColumnIndex(CallLog.Calls.VOICEMAIL_URI)));
                    scl.setCallIsRead(cursor.getInt(cursor.getColumnIndex(CallLog.Calls.IS_READ)));

                    // CACHED_NAME feeds both name and callCachedName, so the two hold the same
                    // value for each row.
                    scl.setCallCachedName(cursor.getString(cursor
                            .getColumnIndex(CallLog.Calls.CACHED_NAME)));
                    scl.setCallCachedNumberLabel(cursor.getString(cursor
                            .getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL)));
                    scl.setCallCachedNumberType(cursor.getInt(cursor
                            .getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE)));
                    scl.setCallCountryISO(cursor.getString(cursor.getColumnIndex(CallLog.Calls.COUNTRY_ISO)));
                    scl.setCallGeocodedLocation(cursor.getString(cursor
                            .getColumnIndex(CallLog.Calls.GEOCODED_LOCATION)));
                    scl.setCallCachedLookupUri(cursor.getString(cursor
                            .getColumnIndex(CallLog.Calls.CACHED_LOOKUP_URI)));
                    scl.setCallCachedMatchedNumber(cursor.getString(cursor
                            .getColumnIndex(CallLog.Calls.CACHED_MATCHED_NUMBER)));
                    scl.setCallCachedNormalizedNumber(cursor.getString(cursor
                            .getColumnIndex(CallLog.Calls.CACHED_NORMALIZED_NUMBER)));
                    scl.setPhotoId(cursor.getInt(cursor
                            .getColumnIndex(CallLog.Calls.CACHED_PHOTO_ID)));
                    scl.setCallCachedFormatedNumber(cursor.getString(cursor
                            .getColumnIndex(CallLog.Calls.CACHED_FORMATTED_NUMBER)));
                    Log.d(TAG, scl.toString());

                    calllogList.add(scl);
                    loopCount++;
                    // Progress reports the count of rows parsed so far, not the cursor position,
                    // so a skipped row does not advance it.
                    progressCallBack.onProgress(loopCount);
                } catch (Exception e) {
                    Log.e(TAG, "exception in cursor parsing");
                }
            } while (cursor.moveToNext()); // while moving to next
            r[0] = loopCount;
            // Example: 10 rows with 2 failing gives loopCount 8 and r = {8, 2}.
            if (totalCount > loopCount) {
                r[1] = totalCount - loopCount;
            } else {
                r[1] = 0;
            }
        }
        // The list is exported before the cursor is closed, including when some rows were skipped.
        AntivirusUtils.exportBackup(context, backupPath, calllogList);
        cursor.close();
        return r;
    }

    /**
     * Returns r[0] as the number of input records and r[1] as the number actually inserted.
     */
    @Override
    public long[] restoreAllStorable(Context context, List<Storable> records, ProgressCallBack progressCallBack) {
        this.progressCallBack = progressCallBack;

        long[] r = new long[2];
        long rc = 0;
        // A null list means restore from the JSON file at restorePath instead.
        if (records == null) {
            records = populateDataFromFile(restorePath);
        }
        if (records == null)
            return r;

        // With CleanAndCopy every existing call log row is deleted first, so the duplicate check
        // can then only match records inserted earlier in this same loop.
        if(BackupRestoreConstant.restoreAlgorithem == BackupRestoreConstant.RESTOREALGORITHEM.CleanAndCopy) {
            deleteAllCallLog(context);
        }

        try {

            ContentResolver resolver = context.getContentResolver();

            int i = 0;
            for (Storable storable : records) {

                // Every record must be a StorableCallLog; any other type throws
                // ClassCastException, caught below.
                StorableCallLog rm = (StorableCallLog) storable;
                // A call counts as already present when a row has the same number and date; 0
                // means no such row.
                int cid = getCallLogID(context, rm.getCallNumber(), rm.getCallDate());
                Log.d(TAG, "call log id = " + cid);
                if (cid == 0) {
                    // Each insert is its own one-operation batch, so earlier inserts remain if a
                    // later one fails.
                    ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
                    ContentProviderOperation.Builder op =
                            ContentProviderOperation.newInsert(CallLog.Calls.CONTENT_URI)
                                    .withValue(CallLog.Calls.NUMBER, rm.getCallNumber())
                                    .withValue(CallLog.Calls.TYPE, rm.getCallType())
                                    .withValue(CallLog.Calls.DATE, rm.getCallDate())
                                    .withValue(CallLog.Calls.DURATION, rm.getCallDuration())
                                    .withValue(CallLog.Calls.CACHED_NAME, rm.getCallCachedName())
                                    .withValue(CallLog.Calls.NEW, rm.getCallNew())
                                    .withValue(CallLog.Calls.VOICEMAIL_URI, rm.getCallVoiceMailUri())
                                    .withValue(CallLog.Calls.IS_READ, rm.getCallIsRead())
                                    .withValue(CallLog.Calls.CACHED_NAME, rm.getCallCachedName())
                                    .withValue(CallLog.Calls.CACHED_NUMBER_LABEL, rm.getCallCachedNumberLabel())
                                    .withValue(CallLog.Calls.CACHED_NUMBER_TYPE, rm.getCallCachedNumberType())
                                    .withValue(CallLog.Calls.COUNTRY_ISO, rm.getCallCountryISO())
                                    .withValue(CallLog.Calls.GEOCODED_LOCATION, rm.getCallGeocodedLocation())
                                    .withValue(CallLog.Calls.CACHED_LOOKUP_URI, rm.getCallCachedLookupUri())
                                    .withValue(CallLog.Calls.CACHED_MATCHED_NUMBER, rm.getCallCachedMatchedNumber())
                                    .withValue(CallLog.Calls.CACHED_NORMALIZED_NUMBER, rm.getCallCachedNormalizedNumber())
                                    .withValue(CallLog.Calls.CACHED_PHOTO_ID, rm.getPhotoId())
                                    .withValue(CallLog.Calls.CACHED_FORMATTED_NUMBER, rm.getCallCachedFormatedNumber());
                    operationList.add(op.build());
                    ContentProviderResult[] contentProviderResults = resolver.applyBatch(CallLog.Calls.CONTENT_URI.getAuthority(), operationList);
                    // rc counts batches that returned a result array; it becomes r[1].
                    if (contentProviderResults != null)
                        rc++;
                }
                // i counts every record, including skipped duplicates, so progress reaches
                // records.size() when no record fails.
                i++;
                progressCallBack.onProgress(i);
            }


            // Reached only if no record threw; otherwise the catch below fills r the same way.
            r[0] = records.size();
            r[1] = rc;

        } catch (Exception e) {
            // Any exception ends the loop; records after the failing one are not attempted, and r
            // still reports the input size and the inserts made before it.
            e.printStackTrace();
            r[0] = records.size();
            r[1] = rc;
        }

        return r;
    }

    /**
     * Builds two fixed sample records with only number, type, date and duration set; types 1 and 2
     * are the CallLog.Calls incoming and outgoing types.
     */
    private List<Storable> populateDataManually() {
        List<Storable> list = new ArrayList<Storable>();
        StorableCallLog c1 = new StorableCallLog();
        c1.setCallNumber("4085550100");
        c1.setCallType("1");
        c1.setCallDate(1397006010062L);
        c1.setCallDuration(60);
        StorableCallLog c2 = new StorableCallLog();
        c2.setCallNumber("6505550199");
        c2.setCallType("2");
        c2.setCallDate(1397005610062L);
        c2.setCallDuration(120);
        list.add(c1);
        list.add(c2);
        return list;
    }

    /**
     * Reads a JSON array of objects and maps only a subset of keys onto StorableCallLog; voicemail
     * URI, number label, lookup URI, matched, normalized and formatted numbers, photo id and
     * presentation are not read, so those keep StorableCallLog's initial values.
     */
    private List<Storable> populateDataFromFile(String restorePath) {
        List<Storable> list = new ArrayList<Storable>();
        String json = AntivirusUtils.readFileToString(restorePath);

        JSONArray arr = null;
        try {
            // A JSONException stops parsing; records built before it are kept and returned.
            arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                Log.i(TAG, obj.toString());

                StorableCallLog scl = new StorableCallLog();
                // The opt getters return defaults for missing keys: 0 for numbers and an empty
                // string for strings.
                scl.setId(obj.optInt("id"));
                scl.setName(obj.optString("name"));
                scl.setCallNumber(obj.optString("callNumber"));
                scl.setCallType(obj.optString("callType"));
                scl.setCallDate(obj.optLong("callDate"));
                scl.setCallDuration(obj.optLong("callDuration"));
                scl.setCallIsRead(obj.optInt("callIsRead"));
                scl.setCallCachedNumberType(obj.optInt("callCachedNumberType"));
                scl.setCallGeocodedLocation(obj.optString("callGeocodedLocation"));
                scl.setCallCountryISO(obj.optString("callCountryISO"));
                scl.setCallNew(obj.optInt("callNew"));
                scl.setCallCachedName(obj.optString("callCachedName"));

                list.add(scl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Looks up a call log row by exact number and date and returns the first match's _id, or 0 if
     * none matches.
     */
    public int getCallLogID(Context context, String callerNum, long callCachedData) {
        int _id = 0;
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = new String[]{CallLog.Calls._ID};
        String where = CallLog.Calls.NUMBER + " = ? " + " AND " +
                CallLog.Calls.DATE + "= ?";
        // The date is passed as a string selection argument, so it must equal the stored
        // milliseconds exactly.
        String[] whereArgs = new String[]{callerNum, String.valueOf(callCachedData)};

        final Cursor cur = contentResolver.query(CallLog.Calls.CONTENT_URI, projection, where,
                whereArgs, null);

        if (cur.moveToNext())
            _id = cur.getInt(cur.getColumnIndex(CallLog.Calls._ID));
        cur.close();
        return _id;
    }

    /**
     * Returns the current call log row count; the cursor is closed after counting, so the next
     * call queries again.
     */
    @Override
    public long getSize(Context context) {
        long l = 0;
        if (cursor == null || cursor.isClosed()) {
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null,
                    null, null);
        }
        l = cursor.getCount();
        cursor.close();
        return l;
    }

    // Delete all call log
    public static void deleteAllCallLog(Context context) {

        final ContentResolver contentResolver = context.getContentResolver();

        final ArrayList<ContentProviderOperation> deleteContacts = new ArrayList<ContentProviderOperation>();
        // A single delete with no selection removes every call log row; remote or batch failures
        // are only printed, so callers are not told the wipe failed.
        deleteContacts.add(ContentProviderOperation.newDelete(android.provider.CallLog.Calls.CONTENT_URI).build());

        try {
            contentResolver.applyBatch(android.provider.CallLog.Calls.CONTENT_URI.getAuthority(), deleteContacts);
        } catch (RemoteException ignored) {
            ignored.printStackTrace();
        } catch (OperationApplicationException ignored) {
            ignored.printStackTrace();
        }
    }
}
