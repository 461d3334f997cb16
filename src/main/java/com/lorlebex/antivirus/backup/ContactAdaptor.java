/*
 * Backs up the device's contacts to a file and restores them from one, as an implementation of
 * BackupRestoreAPI. Backup queries the Contacts provider and reads each contact's vCard export by
 * lookup key. It attaches the first raw contact's account and phone data and hands the resulting
 * StorableContact list to AntivirusUtils.exportBackup at backupPath. Restore either takes a list
 * or parses the JSON file at restorePath, optionally clears the phonebook, and feeds each vCard
 * through ContactCard. The cursor field is shared between the backup scan and the visible-count
 * method, and progressCallBack must be set before the backup or restore loops run, which the two
 * interface entry points do.
 */
package com.lorlebex.antivirus.backup;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.backup.task.ProgressCallBack;
import com.lorlebex.antivirus.vcard.ContactCard;
import com.lorlebex.antivirus.vcard.TypedField;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactAdaptor implements BackupRestoreAPI {

    private static final String TAG = "ContactAdaptor";
    /**
     * Static, so every instance shares it and each constructor call rewrites it;
     * getBackupStoragePath returns whatever the most recent construction set.
     */
    public static String backupPath;
    /**
     * Source of the JSON array that restoreAllStorable reads when it is given no list.
     */
    public static String restorePath;
    /**
     * Assigned by getAllStorable and restoreAllStorable; the backup and restore loops call it for
     * every item, so it must be set before they run.
     */
    ProgressCallBack progressCallBack;
    Context context;
    /**
     * Contacts query shared by getVcardString and getVisibleSize; both close it when done, and
     * getVisibleSize queries again only when it is null or closed.
     */
    Cursor cursor;
    /**
     * Bare file names that the constructor joins onto AntivirusApp.backupDir.
     */
    String backupFile = "backupContact";
    String restoreFile = "restoreContact";
    FileOutputStream mFileOutputStream;

    /**
     * Builds both paths from AntivirusApp.backupDir, so that directory must already be set; for a
     * directory D the backup path becomes D, the platform separator, then "backupContact".
     */
    public ContactAdaptor() {
        backupPath = AntivirusApp.backupDir + File.separator + backupFile;
        restorePath = AntivirusApp.backupDir + File.separator + restoreFile;
    }

    /**
     * Returns {kept, skipped}. For example, 10 contact rows of which 7 are kept gives {7, 3}. A
     * row is skipped when it is invisible, has an empty vCard, or has no display name. The export
     * at the end runs even with a null list when there are no contacts, but is skipped when the
     * query or the scan throws.
     */
    public long[] getVcardString(Context context) {

        long[] result = new long[2];
        // Stays null when the provider returns no rows, and exportBackup then receives null.
        List<Storable> dataList = null;

        try {

            // A null projection returns every column, which the loop needs for IN_VISIBLE_GROUP,
            // _ID, DISPLAY_NAME and LOOKUP_KEY.
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {

                Log.d(TAG, " total cursors are " + cursor.getCount());

                dataList = new ArrayList<Storable>();
                // Positions on the first row; the loop advances with moveToNext at the end of each
                // pass, so it visits getCount() rows in order.
                cursor.moveToFirst();

                long contactCount = 0;
                long totalCount = cursor.getCount();

                for (long j = 0; j < cursor.getCount(); j++) {

                    // The vCard is read before the visibility check, so every row costs one
                    // provider read, whether it is kept or skipped.
                    String vcard = getVcardFromCursor(context, cursor);
                    int isVisible = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.IN_VISIBLE_GROUP));


                    if (isVisible > 0) {

                        if (vcard != null && !vcard.isEmpty()) {

                            // get contact ID
                            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            Log.d(TAG, "contact id = " + id);


                            // get Display name
                            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            // Treats null and empty names alike; equalsIgnoreCase against "" only
                            // matches the empty string.
                            if (name != null && !"".equalsIgnoreCase(name)) {

                                StorableContact contact = new StorableContact();
                                contact.setId(cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID)));
                                contact.setLookupId(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)));
                                contact.setName(name);
                                contact.setvCard(vcard);
                                contact.setIsVisible(isVisible);

                                List<RawContactData> rawContactDataList = new ArrayList<RawContactData>();
                                // Only one RawContactData is stored per contact, taken from the
                                // first raw contact row for this id.
                                rawContactDataList.add(getRawData(context, id));
                                contact.setRawContactData(rawContactDataList);

                                dataList.add(contact);
                                contactCount++;
                            }

                        } else {
                            Log.w(TAG, "contact vCard is empty");
                        }
                    } else {
                        Log.w(TAG, "contact is invisible");
                    }

                    cursor.moveToNext();

                    // Reports the running kept count, not the rows scanned: for rows kept,
                    // skipped, kept, the callback sees 1, 1, 2.
                    progressCallBack.onProgress(contactCount);
                }

                result[0] = contactCount;
                // contactCount never exceeds totalCount, so this is the plain difference; 12 rows
                // with all 12 kept gives 0.
                result[1] = totalCount > contactCount ? totalCount - contactCount : 0;

            } else {
                Log.d("TAG", "No Contacts in Your Phone");
                dataList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returns before the export; because result is filled only after the loop, an
            // exception mid-scan reports {0, 0}.
            return result;
        } finally {
            // Runs on both the normal and the exception path, so the cursor is closed before
            // exportBackup and before any early return.
            if (cursor != null) {
                cursor.close();
            }
        }

        // write to file
        AntivirusUtils.exportBackup(context, backupPath, dataList);
        return result;
    }


    /**
     * Parses the contact's stored vCard text with ContactCard and imports it. Returns true only
     * when parsing gives a non-negative offset and the import returns a row id above zero. I/O
     * errors are logged and give false; other exceptions reach the caller.
     */
    public boolean restoreVCF(Context context, StorableContact contact) {

        boolean result = false;

        try {

            BufferedReader bufferedReader = new BufferedReader(new StringReader(contact.getvCard()));
            ContactCard v = new ContactCard();
            long contactOffset = v.parse(bufferedReader);

            if (contactOffset >= 0) {
                // restore phonebook with vCard
                long id = v.importVCard(context, contact, false);
                if (id > 0) {
                    result = true;
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }

        return result;
    }


    /**
     * Reads the provider's vCard export for the current cursor row, addressed by appending the
     * row's lookup key to CONTENT_VCARD_URI. Returns the full text, or null if opening or reading
     * throws.
     */
    private String getVcardFromCursor(Context context, Cursor cursor) {
        String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);

        String vcard = null;

        try {
            // The descriptor is closed after reading, and the input stream wraps the same
            // underlying file descriptor.
            AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = fd.getFileDescriptor();

            InputStream is = new FileInputStream(fileDescriptor);
            byte[] buf = null;
            // Uses the declared length as the chunk size when the provider reports one; an unknown
            // length, reported as negative, falls back to 1024 bytes. The loop below reads to end
            // of stream either way, so this only sets the chunk size.
            if ((int) fd.getDeclaredLength() > 0) {
                buf = new byte[(int) fd.getDeclaredLength()];
            } else {
                buf = new byte[1024];
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // read returns -1 at end of stream, and the loop stops on any non-positive count.
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }

            fd.close();
            is.close();
            // Decodes the bytes with the platform default charset.
            vcard = out.toString();

            return vcard;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return vcard;
    }

    /**
     * Counts only visible contacts, the same test getVcardString applies first. Rows later dropped
     * for an empty vCard or a missing name are still counted, so this can exceed the kept count.
     */
    @Override
    public long getSize(Context context) {
        return getVisibleSize(context);
    }

    /**
     * Counts rows whose IN_VISIBLE_GROUP is above zero by walking the shared cursor. It closes the
     * cursor afterwards, so a later getVcardString call runs its own query.
     */
    public long getVisibleSize(Context context) {
        long result = 0;

        if (cursor == null || cursor.isClosed()) {
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        }

        // moveToNext starts from the cursor's current position; for a fresh query that is before
        // the first row, so all rows are counted.
        while (cursor.moveToNext()) {
            int isVisible = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.IN_VISIBLE_GROUP));

            if (isVisible > 0) {
                result++;
            }
        }
        Log.d(TAG, "total contact record number = " + result);
        cursor.moveToFirst();
        cursor.close();

        return result;
    }

    /**
     * Looks up raw contacts whose CONTACT_ID equals id and fills a RawContactData from the first
     * matching row only: raw id, account name and type, primary display name, phonetic name and
     * phone numbers. When no row matches, the object is returned as constructed.
     */
    public RawContactData getRawData(Context context, String id) {

        RawContactData data = new RawContactData();
        Cursor rawCur = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null,
                ContactsContract.RawContacts.CONTACT_ID + "=?",
                new String[]{String.valueOf(id)}, null);


        if (rawCur.moveToNext()) {

            String rawContactId = rawCur.getString(rawCur.getColumnIndex(ContactsContract.RawContacts._ID));
            Log.d(TAG, "raw contact id = " + rawContactId);

            int rawId = rawCur.getInt(rawCur.getColumnIndex(ContactsContract.RawContacts._ID));
            data.setId(rawId);
            data.setAccountName(rawCur.getString(rawCur.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME)));
            data.setAccountType(rawCur.getString(rawCur.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE)));
            data.setDisplayName(rawCur.getString(rawCur.getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY)));
            data.setPhoneticName(rawCur.getString(rawCur.getColumnIndex(ContactsContract.RawContacts.PHONETIC_NAME)));

            // Phones are fetched by this raw id, so numbers stored under other raw contacts of the
            // same contact are not included.
            data.setPhoneNumberList(getPhoneNumberFromRawId(context, rawId));
        }

        rawCur.close();

        return data;

    }


    /**
     * Returns one TypedField per phone data row of the raw contact, carrying the provider's
     * integer TYPE and the NUMBER text; the list is empty when there are no rows.
     */
    private List<TypedField> getPhoneNumberFromRawId(Context context, int rawId) {

        List<TypedField> phoneNumbers = new ArrayList<TypedField>();

        ContentResolver cr = context.getContentResolver();
        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID + " = ?",
                new String[]{String.valueOf(rawId)}, null);

        while (pCur.moveToNext()) {
            int type = pCur.getInt(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
            String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            phoneNumbers.add(new TypedField(type, phoneNo, false));
        }
        pCur.close();

        return phoneNumbers;
    }


    /**
     * Queries the raw contact's entity directory, which joins the raw contact with its data rows,
     * and logs the source id, MIME type and DATA1 of each row. It returns nothing and stores
     * nothing.
     */
    private void getOrgnizationFromRawId(Context context, int rawId) {

        Uri uri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawId);
        Uri entityUri = Uri.withAppendedPath(uri, ContactsContract.RawContacts.Entity.CONTENT_DIRECTORY);

        Cursor dataCur = context.getContentResolver().query(entityUri, new String[]{
                        ContactsContract.RawContacts.SOURCE_ID,
                        ContactsContract.RawContacts.Entity.DATA_ID,
                        ContactsContract.RawContacts.Entity.MIMETYPE,
                        ContactsContract.RawContacts.Entity.DATA1
                }, null, null, null
        );


        try {
            while (dataCur.moveToNext()) {
                String thisSourceId = dataCur.getString(0);
                // An entity row with a null DATA_ID stands for the raw contact with no data row,
                // so such rows are not logged.
                if (!dataCur.isNull(1)) {
                    Log.w(TAG, thisSourceId + " " + dataCur.getString(2) + " " + dataCur.getString(3));
                }
            }
        } finally {
            dataCur.close();
        }
    }

    /**
     * Stores the callback first because getVcardString calls it on every scanned row.
     */
    @Override
    public long[] getAllStorable(Context context, ProgressCallBack progressCallBack) {
        this.progressCallBack = progressCallBack;
        return getVcardString(context);
    }

    /**
     * Returns {restorable, restored}. restorable is set only when the list is loaded from
     * restorePath; with a caller-supplied list it stays 0. For a file holding 5 entries of which 4
     * import, the result is {5, 4}.
     */
    @Override
    public long[] restoreAllStorable(Context context, List<Storable> storableList, ProgressCallBack progressCallBack) {
        this.progressCallBack = progressCallBack;
        long[] result = new long[2];
        long restorableNumber = 0;
        long restoredNumber = 0;

        if (null == storableList) {
            storableList = populateDataFromFile(restorePath);
            restorableNumber = storableList.size();
        }

        // Under CleanAndCopy every existing contact is removed before import, so the restored set
        // replaces the phonebook; under other settings nothing is cleared first.
        if (null != storableList && BackupRestoreConstant.restoreAlgorithem == BackupRestoreConstant.RESTOREALGORITHEM.CleanAndCopy) {
            ContactCard.clearContacts(context);
        }

        int index = 0;
        for (Storable storable : storableList) {

            // The cast expects each entry to be a StorableContact, which is what
            // populateDataFromFile and the backup scan build.
            boolean isSuccess = restoreVCF(context, (StorableContact) storable);

            index++;
            // Progress is the 1-based count of entries processed, whether or not each import
            // succeeded.
            this.progressCallBack.onProgress((long) index);

            if (isSuccess) {
                restoredNumber++;
            }
        }
        result[0] = restorableNumber;
        result[1] = restoredNumber;


        return result;
    }


    /**
     * Parses the JSON array at path into StorableContact entries. Missing scalar fields fall back
     * to the optInt and optString defaults, 0 or the empty string. rawContactDataList must exist
     * with at least one object, or the resulting JSONException ends parsing and the entries read
     * so far are returned.
     */
    private List<Storable> populateDataFromFile(String path) {

        List<Storable> storableList = new ArrayList<Storable>();
        String rawString = AntivirusUtils.readFileToString(path);

        try {

            JSONArray array = new JSONArray(rawString);
            for (int index = 0; index < array.length(); index++) {

                JSONObject mJSONObject = array.getJSONObject(index);
                Log.i(TAG, mJSONObject.toString());

                StorableContact storage = new StorableContact();
                storage.setId(mJSONObject.optInt("id"));
                storage.setName(mJSONObject.optString("name"));
                storage.setvCard(mJSONObject.optString("vCard"));
                storage.setIsVisible(mJSONObject.optInt("isVisible"));
                storage.setLookupId(mJSONObject.optString("lookupId"));

                JSONArray rawContactDataArray = mJSONObject.getJSONArray("rawContactDataList");
                RawContactData rawData = new RawContactData();

                // Only the account name and type of the first raw entry are read back; the raw id,
                // names and phone numbers are dropped, so restore relies on the vCard text for
                // contact data.
                rawData.setAccountName(rawContactDataArray.getJSONObject(0).optString("accountName"));
                rawData.setAccountType(rawContactDataArray.getJSONObject(0).optString("accountType"));

                List<RawContactData> rawDataList = new ArrayList<RawContactData>();
                rawDataList.add(rawData);

                storage.setRawContactData(rawDataList);

                storableList.add(storage);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return storableList;
    }


    /**
     * Builds two fixed StorableContact entries in memory, each with a hand-written vCard 2.1 body
     * and visibility 1. Both share the same RawContactData list instance, so a change to one
     * entry's raw data list is seen through the other.
     */
    private List<Storable> populateDataManually() {
        List<Storable> result = new ArrayList<Storable>();

        List<RawContactData> rawData = new ArrayList<RawContactData>();
        RawContactData rawContactData = new RawContactData();
        rawContactData.setAccountName("jane.roe@mail.example");
        rawContactData.setAccountType("com.google");
        rawData.add(rawContactData);

        StorableContact storable1 = new StorableContact();
        storable1.setId(1);
        storable1.setRawContactData(rawData);
        storable1.setLookupId("3168r1-273D3D2F415935274133");
        // Covers a name, two phones, two emails, a URL, an organization, a title, a
        // quoted-printable work address and a base64 JPEG photo.
        StringBuffer sb = new StringBuffer();
        sb.append("BEGIN:VCARD\n");
        sb.append("VERSION:2.1\n");
        sb.append("N:Doe;John;;;\n");
        sb.append("FN:John Doe\n");
        sb.append("TEL;CELL:1-555-0108\n");
        sb.append("TEL;HOME:1-555-0107\n");
        sb.append("EMAIL;INTERNET:jdoe@company.example\n");
        sb.append("EMAIL;INTERNET;PREF;HOME:johndoe@mail.example\n");
        sb.append("URL:http://profiles.example/1234567890\n");
        sb.append("SKYPE:chat@company.example\n");
        sb.append("ORG:Acme\n");
        sb.append("TITLE:Founder\n");
        sb.append("ADR;WORK;ENCODING=QUOTED-PRINTABLE:;;=39=37=20=45=20=42=72=6F=6B=61=77=20=52=64=0A=53=61=6E=20=4A=6F=73=65\n");
        sb.append("PHOTO;ENCODING=BASE64;JPEG:/9j/4AAQSkZJRgABAQAAAQABAAD/2wBDAAIBAQEBAQIBAQECAgICAgQDAgICAgUEBAMEBgUGBgYFBgYGBwkIBgcJBwYGCAsICQoKCgoKBggLDAsKDAkKCgr/2wBDAQICAgICAgUDAwUKBwYHCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgoKCgr/wAARCABgAGADASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD9aLS3+w1JRU0dn1rnAg2L6VwP7Sf7T3wI/Y++Fd98Xfjz4xj0jR7b/V+VG0k91JtY+TbwpzNLgN930+fYlN/a3/aU8H/sbfs4+Lf2lfHEH2nT/C2mtcxafFIqNfTlgkNujN90zTOifjX8zH7ZX7cn7RH7b3xc1P4ofG/xnLLJcy/8S3RLUMllpMCrhLe2ib7gx/G3zvne70udgfeH7Sf/AAdK/HvxH9p0b9lf9nnRfB1v9o2W+t+Mrl9Tv5Iefn+zQ+TBbSZ2/ee5Svm3xZ/wXk/4Kz/EC4+23X7U8uiWfmfu7Pw54Y0q0Xd/vtavI/T+N3r44uLe4+0H7V+8/jrRg/49z9mtv+ulQdB91/s//wDBw7/wUs+DfiE/8LB8daR8TdLkkV5NL8ZaLBBP5a/wxXNgIXQ/7cvnf7lfp7+xP/wXo/Yd/aztrLQPiD4il+FPjW52wy+H/F0n+iXE7bF/0bUQEt5RvcIqS+TM/wDzxr+fPSfDdz9mP2m5l8v/AJZ//WobR+Psf2i2l/8AQf8AgS96AP67Fh3etRSW23nP41+Qv/BBH/grX4h/4SHRf+CfX7RmoXN9b6l/o3w48UXV7vntWVGYaTcb+Xi+U+S/30z5P3Nmz9hETI5bn6VpCdjnKjdfw/xpjfd/H/GrmweppjW/GKACOPg81Yjs+opbazq3VcoH45/8HQf7U+o6Vc+Cv2SfDXiGWLT7mJvEPiOOL7txKrGKzjZu+zE7sn/XGvyC0XS/+ErWXOn+ZJ5uyPyv+WvVey19u/8AByF/bA/4Ki63Z6jcSXEdv4S0lLLzYvlt4jFI/lp6je7v/vu9eY/8E7vhlpuqazdeK9Rto7j7N+5tzL/yzZl/h/z3rzsdivquHnWPRy3BfXsRCiYPwo/4J7fF7xxpxvMxabFLF+6+1D95/wACTqw5p/ij/gnz+0b8MxLe3Ph+2vrP5v3lhJvk+7xlOv8AD2r9Hvhzb3FiIxbaN5kcX/TOvQJZbXVQbM6fnP8Az1i/+Kr46jxHjPjR9xLhnLvZ8h+Ntx8C/jKdNuby1+GerGO23PcyXVk0Xl/8BYZUV534n0/xBpN0TrsElsD/ANMmT/vlq/azxZpWLeWz0rTo4/8AnqPL+Wvlf9pb9nrwv4j8KX2jXPh62ikk+eIxWyp5cn94H+E124fiX/aOStA4K/ClP2fPRmfDPwb+MN38IPin4Y+LummXz/CXiSz1iMxfI0jW06Sbf+B+XX9ddhP59rHe/wCq82NX/e7d3Kg/NjjP0r+PXxH4PuPDfiC+8LapbSxyRbkk82Ov67/gJ4o/4WD8CvB/ji683zNW8JabeSebt3bpbaN2+79a+uoy5z4epT5GbbW/GKgazIz9mrSazGKgrpJFjjwMVYjs6lgs+oNXLePg80Afhb/wchfAFdW/4KRfD7xZqfh++ttL8W+DbPTbnUPs2y2uLmG7uiVV+jS+TLH/AMACV57ouin4Rabb2nw/8L20vlfubazxsXdxuZ9vOMH+GvVP+Cmuo/tC+G/2jNS+HXxV8Z65qVlL8WvtMtnqGozvbC0lS4msWhhdvLT9x5e3anyfc/2KxNF+Dw1jw9L/AGZ4h1aXzIv9XLeyOv3nfardUGZD92vh80xUK9SHP/4Aff5LgPqVOfJy/Z9//ETeFvjR+0N4GNleapB4SuUEi/aY4tR8yeRdw3YSH/2avcPCPxhuPFWm/bW8PebLF/x8fu/9Xn7uV6j/AIFXi+hfsxeHv7ft/FNzp/8AxNY9N+wfb/K/1dtwNzRvvTzdoH777+wffrctfBugX3jLUrzxJp2m31vJpv2axS/sopIrfYzn5FcZX7/368yvPDr4D2cPSxEDV+N37RvjLw5aW48IfDX7bJfbsXd1exQQW6r/ABPu7YrwzxP8QPin4jmlu/EtvpEsdxIqS2dhJI+xfu7klxgn/dr0bwt8KtG8V/DSTwnqkEt9HbRXFn9jl2uptJomheFW6p8mdrpsdM1iJ+zFBpZ07R9D8Pyx6fpts8dt/rPNHmSvNIzytzKXmkkdt38bPR7XB+zD2WM9ofMP7WPwZ8R+KZ9AvfA3g29vvEmpXP2ayjsLJnnuldJDHgDk/Mn61/S78IbXw5/wqLw5/wAI1PbS2FtolrDY/ZblZYtsUQTaHXg8rs/CvwC/aB0i50jUfDGjaELmKOLX7e2vrP7TI6yWzpLDIhHQjZIa/Z3/AIJIfCfxD8Iv2BPB9r4kgkt7jX5bjXjaSyb9kN1Nvt8f3d8AifZ/Bvr6XIcVzrkgfH8Q4CnTc8Tz/aj7n/tx721vxioJbetdreqjR8EV9MfLliOPirUcdOtbfrWha2XWgD4H/wCC4/7Lw8c/BrTv2lNDW3j1Dwvc2dnq3mn5pLZ72P7O6sOpSWV4ef4Lx/7nPx98DLsr4bQZ83H+f/Zq/avx38OfCHxP8Gan8OvH2gW2paRq9sbbUrC6B2zxn3HIOQNrr9xxX43eMvhf4h/ZL+Mfiz4Ba2ZZf7J1L/iW3sv/AC9WUi77e444+eEru2/x70/gr4ziXC8n76B9vwtmHPTeFn9j/wBJO7W5tr3w5LrGZJX+zM4j/ik/i214ZpeuaNq2v6kfEujalHHbf6u9+zf6NcZGf3JQucIfk2Psfiu18SePbnw34Slvf3kkf/TKOSX/AL5Cct/wGvNLX9o7wxYfav8AiW6vL9pi/eSWunOi7v7q52EV85h4e31PsoQqKfuHXfs66j9v1C6+02+pW1vJFI9vHfxok9qyMNu7YX4dSfkb0rvPE2uW9hbS2X/A/wB7XiPw++OFtqniE6NodvqX2ySXfJHLZSbY/wDgeMYz/ervdR8SXP8AZ32zUv8Af/z+VYVqPJUKseY+Gfg74h/aO/ad8KfCXQrj7PJq3ii3tt4i/wBQs2+J5sekMZkm/wC2VfvvpvhnTfDeiWXhvQoPs1nZWS21lH/zzjiQIi/kBXwd/wAENv2adOv4PFv7WniXQI7jUJNS/srwnd3UPzWqpETdTRZ4+cTLDvX/AJ5yp/G+f0Mkg7B8/hX6DkeF9hg3P+c/MuIsb7fGexh9j/0oxfsZ9T+VVZbfituW364/z1qlcWXX/PrXuHgli3s+tX4LPqDVm1t6xfiJ8WfhX8HdNOpfFTxpY6bHL/x7JdSb5Lj/AK5RJ+8l/wCAJVcoG3aWZZT7/wD16/Lb/gur8TfhrB+0T4Q0HwzbR/8ACT6dok8PiO/jl6wyPHNa2z89U3STc/wXK/8AAPoD46/8FbX0q0ubD9n74axyyRx/8hXxRu29vu28TZzg7/ndOn3K/P749WXiP9pDxXrniTxfd+brmq332+K8xsWO5aPIX/ZiwSn+wn+5XHj8L9awc4HXluKp4XHwmc/4c8aW3iuwNl9p8vyvkkjlqonweFhcy33hvUrmx8z5/wDRdrrJ+fC/8Bryi2PiLwpqMthqX2m2lsbn7NIf+WlvKODHKvTNdxp3jrxpY2xvQttLF/01s2/9lNfmXsqlCfuH65h8QvZHR2HgrTfAoN5bfvLi6/1kn32k/wCBVxvxI+LujaTbyfa54hb2v+tk/nWN4r+JHirVwbMaj5UZ+SVLW28v/gOWbNcxpPwcufjL4qj0fVBLH4bsolm1+T5k/cdfs699033Pl+4m9/7lb4LB1K+I9/4zlzHG+ww85n7e/wDBD/4u6d8cv+CangbxJa+FrfQ7myiuLbUtOtd22OZ5Tco5Lcl3huIZm/25Hr6saxOPm/eCvyH/AGHv22/ip+yL4rsvA2heHtN1Lwt4gkbUtW0SWPypI2P7pZIZk/1TeXGnyPvTj+D79fqN8HP2l/gb8dibP4feNre41BY99xot1iC9gxt3EwudxXkfOm5P9uv02j+7pn5HKXPPnOrls6qy2/X/AAet+oWs63EfDPxy/wCCsU+q6XfaH+zn4VubIR7kPifXo490fDYaG3G8Mc/d3/8AfFfLuseOPFHje/uLzxL4iudS1i8iWa4u7+4aRo5O/mO/39mPuLWH4etbi+tDfNb/ALuL/j2jl/u4yrEeudtTuoPiO3ux/wAvO6Hy/LZ/mbBH3vmY8fpWVFc9Q5p7lvUfD327QY9GtreX97c/6yX+8+5Sxx989fu1yuq6XcQXMg+0/vLaTZ9s+58w+7I390P/AOzV6Na29uJI7L/nlJv/AIdu7/2U03xP4X+3NFefuv8Anjc2kUf8JYHzPqn+1/B/v12R2In/AAT55OmH48/FzxbpGu21lpP/AAjdlZw20kXlp9uzAJJFkVhiZvn+VN6f6v8A23qC6+H+oeBNQj8J6J5t7Z6jbNNbPdWTfu9mzeqjdleHH3q9T8B/DkfD742+KL5bmK5j1KS38sxf6qRkgCHHb541jdtv96uv8X+CfDviS4j8LW/h+xsriWPzo9QtYlRo1WQLuTbsL870bc/3DXhZjkeHx1Oc4fGfQ5Xn2My6pCE/gPl25+HFro9zLeXP7vypf3kksiuwbrtROmf++6v/AAf8YXPiXwpqfgXTfD0Wmmy8U3Ftb3kW51vINsb+c5b78uS6fL/Bsr2ib4TeHvAol1bEWp3NjFJ9is5Y/l88/wDLRyC5c9E+b/Yqn4b+ENx4U8PWRuDLJqF7bf8AEtEu3/VurF7qVhxlyT/32lGVZRTy2n/fMs2zmpmNT+4Z0el/8VDLrP72OP8Ac2dt/wBM1i+/t/vfIB+dehasZ7C4iuz5nmRx/wCj3kXySx7W3HY/VShBddtZVzodvpT29la/vLexj/3/ADN25jlm+8f4P/266KS2GqW5x/qjHvjeKX/vnrxXqyh7SkeIeu/B/wD4Kc/H34Rm20H4ptbeMtGhi/dXd/J5V75aqvS5TeJDjO7zEd3x99N9fY/wM/bW+A/7QzRWXhbxPLpurykCPRNdjWCeRst/qzkpN0P3Hbp92vyq8e25/s6PRrVh5l7crD0b+8FqWQ5t0srW5j/dWypJHL8iyKP7m78a5+ecDoh75//Z");
        sb.append("END:VCARD\n");
        storable1.setvCard(sb.toString());
        storable1.setIsVisible(1);

        StorableContact storable2 = new StorableContact();
        storable2.setId(2);
        storable2.setRawContactData(rawData);
        storable2.setLookupId("3168r2-532F373F37412D374133");
        // A wider card: phonetic names, many TEL and EMAIL types including custom ones, four
        // addresses, instant-messaging handles, URLs, a note, a birthday, and X-ANDROID-CUSTOM
        // rows for events, a nickname and relations.
        StringBuffer sb2 = new StringBuffer();
        sb2.append("BEGIN:VCARD\n");
        sb2.append("VERSION:2.1\n");
        sb2.append("N:Roe;Jane;;;\n");
        sb2.append("FN:Jane Roe\n");
        sb2.append("X-PHONETIC-FIRST-NAME:jane\n");
        sb2.append("X-PHONETIC-LAST-NAME:roe\n");
        sb2.append("TEL;CELL:1-555-0109\n");
        sb2.append("TEL;WORK:1-555-0101\n");
        sb2.append("TEL;HOME:1-555-0102\n");
        sb2.append("TEL;PREF:1-555-0103\n");
        sb2.append("TEL;WORK;FAX:1-555-0104\n");
        sb2.append("TEL;HOME;FAX:1-555-0105\n");
        sb2.append("TEL;PAGER:1 555-0106\n");
        sb2.append("TEL;VOICE:1-555-0107\n");
        sb2.append("TEL;X-CUSTOM:1-555-0108\n");
        sb2.append("EMAIL;WORK:work@company.example\n");
        sb2.append("EMAIL;HOME:home@company.example\n");
        sb2.append("EMAIL:other@company.example\n");
        sb2.append("EMAIL;X-Company:custom@company.example\n");
        sb2.append("ADR;HOME;ENCODING=QUOTED-PRINTABLE:;;=31=39=32=33=37=20=56=69=6E=65=79=61=72=64=20=4C=6E=0A=53=61=72=61=74=6F=67=61\n");
        sb2.append("ADR;WORK;ENCODING=QUOTED-PRINTABLE:;;=39=37=20=45=20=42=72=6F=6B=61=77=20=52=64=0A=53=61=6E=20=4A=6F=73=65\n");
        sb2.append("ADR;ENCODING=QUOTED-PRINTABLE:;;=31=32=33=20=4D=61=69=6E=20=53=74=0A=53=75=6E=6E=79=76=61=6C=65\n");
        sb2.append("ADR;X-Lawfirm;ENCODING=QUOTED-PRINTABLE:;;=35=37=36=20=46=69=72=73=74=20=41=76=65=0A=4D=6F=75=6E=74=61=69=6E=76=69=65=77\n");
        sb2.append("X-AIM:aim123\n");
        sb2.append("X-MSN:msn tester\n");
        sb2.append("X-YAHOO:yahoo tester\n");
        sb2.append("X-SKYPE:skype tester\n");
        sb2.append("X-QQ:123456789\n");
        sb2.append("X-GTALK:google talk tester\n");
        sb2.append("X-ICQ:icq tester\n");
        sb2.append("X-JABBER:jabber tester\n");
        sb2.append("X-SIP:99999999999\n");
        sb2.append("URL:book.example\n");
        sb2.append("URL:http://www.company.example\n");
        sb2.append("NOTE:Hurry up\n");
        sb2.append("X-ANDROID-CUSTOM:vnd.android.cursor.item/contact_event;2014-05-22;1;;;;;;;;;;;;;\n");
        sb2.append("X-ANDROID-CUSTOM:vnd.android.cursor.item/contact_event;2016-05-20;2;;;;;;;;;;;;;\n");
        sb2.append("X-ANDROID-CUSTOM:vnd.android.cursor.item/contact_event;2016-05-19;3;;;;;;;;;;;;;\n");
        sb2.append("X-ANDROID-CUSTOM:vnd.android.cursor.item/contact_event;2014-05-20;0;New Year;;;;;;;;;;;;\n");
        sb2.append("BDAY:2000-08-21\n");
        sb2.append("X-ANDROID-CUSTOM:vnd.android.cursor.item/nickname;alading;1;;;;;;;;;;;;;\n");
        sb2.append("X-ANDROID-CUSTOM:vnd.android.cursor.item/relation;Excellent;2;;;;;;;;;;;;;\n");
        sb2.append("X-ANDROID-CUSTOM:vnd.android.cursor.item/relation;Good;5;;;;;;;;;;;;;\n");
        sb2.append("X-ANDROID-CUSTOM:vnd.android.cursor.item/relation;Not Bad;1;;;;;;;;;;;;;\n");
        sb2.append("END:VCARD\n");
        storable2.setvCard(sb2.toString());
        storable2.setIsVisible(1);

        result.add(storable1);
        result.add(storable2);
        return result;
    }

    /**
     * Returns the static path, which the most recent constructor call set.
     */
    @Override
    public String getBackupStoragePath() {
        return backupPath;
    }

    /**
     * Logs each column name of the given cursor in column order; does nothing when the cursor is
     * null.
     */
    private void displayColumnName(Cursor pCur) {

        if (pCur != null) {
            for (int i = 0; i < pCur.getColumnCount(); i++) {
                Log.d(TAG, pCur.getColumnName(i));
            }
        }
    }
}
