/*
 * Backs up the phone's SMS provider rows to a JSON file and restores them to it, as a
 * BackupRestoreAPI. getAllStorable queries every row of SMSQuery.uriSms and copies each into a
 * StorableSMS in calllogList. It then passes that list to AntivirusUtils.exportBackup at
 * backupPath. restoreAllStorable takes a given list, or one parsed from restorePath. It may wipe
 * the provider first, then inserts each message unless getSMSID already finds one with the same
 * address and date. The instance cursor is shared by getAllStorable and getSize, and each entry
 * point stores the ProgressCallBack it reports through.
 */
package com.lorlebex.antivirus.backup;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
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

public class SMSAdaptor implements BackupRestoreAPI {

	private static final String TAG = "SMSAdaptor";
	public static String backupPath;
	public static String restorePath;
	BackupRestoreCallBack backupRestoreAPI;
	ProgressCallBack progressCallBack;
	/**
	 * Holds the messages read by the latest backup. It is cleared at the start of each
	 * saveStorableSMS, so repeated backups on one instance do not pile up.
	 */
	List<Storable> calllogList = new ArrayList<Storable>();
	String backupFile = "backupSMS";
	String restoreFile = "restoreSMS";
	
	
	/**
	 * Shared by getAllStorable and getSize. Both close it after use, and getSize queries again
	 * whenever it is null or already closed.
	 */
	Cursor cursor = null;

	public SMSAdaptor() {

		// Both paths are static, so every new instance rewrites them. They point at fixed file
		// names under AntivirusApp.lorlebexDir.
		backupPath = AntivirusApp.lorlebexDir + File.separator + backupFile;
		restorePath = AntivirusApp.lorlebexDir + File.separator + restoreFile;
	}

	@Override
	public long[] getAllStorable(Context ctx, ProgressCallBack progressCallBack) {
		this.progressCallBack = progressCallBack;
		// The result is laid out as {saved, not saved}.
		long[] result = new long[2];
		try {

			cursor = ctx.getContentResolver().query(SMSQuery.uriSms,
					null, null, null, null);
			result = saveStorableSMS(cursor);
		} catch (Exception e) {

			e.printStackTrace();
			// A failed query or read returns {0,0} and skips the export below, so no backup file
			// is written.
			return result;
		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		// save to file
		AntivirusUtils.exportBackup(ctx, backupPath, calllogList);
		return result;
	}

	private long[] saveStorableSMS(Cursor cursor) {
		long inserted = 0;

		long[] result = new long[2];

		// The count is taken before iterating, so result[1] is the number of rows the loop did not
		// reach. A full pass over 40 rows gives {40, 0}.
		long totalCount = cursor.getCount();

		// An empty cursor leaves calllogList empty and returns {0,0}.
		if (calllogList != null) {
			calllogList.clear();
		}
		if (cursor.moveToFirst()) { // must check the result to prevent
									// exception
			inserted = 0;
			do {
				StorableSMS sms = new StorableSMS();
				// The name is filled from the address column too, so a backed-up message is
				// labelled by its number.
				sms.setName(cursor.getString(cursor
						.getColumnIndex("address")));

				sms.setSmsAddress(cursor.getString(cursor
						.getColumnIndex("address")));
				sms.setSmsPerson(cursor.getString(cursor
						.getColumnIndex("person")));
				sms.setSmsType(cursor.getString(cursor
						.getColumnIndex("type")));
				sms.setSmsDate(cursor.getLong(cursor
						.getColumnIndex("date")));
				sms.setSmsDateSent(cursor.getLong(cursor
						.getColumnIndex("date_sent")));
				sms.setSmsProtocol(cursor.getInt(cursor
						.getColumnIndex("protocol")));
				sms.setSmsRead(cursor.getInt(cursor.getColumnIndex("read")));
				sms.setSmsStatus(cursor.getInt(cursor
						.getColumnIndex("status")));
				sms.setSmsReplyPathPresent(cursor.getInt(cursor
						.getColumnIndex("reply_path_present")));
				sms.setSmsSubject(cursor.getString(cursor
						.getColumnIndex("subject")));
				sms.setSmsBody(cursor.getString(cursor
						.getColumnIndex("body")));
				sms.setSmsServiceCenter(cursor.getString(cursor
						.getColumnIndex("service_center")));
				sms.setSmsLocked(cursor.getInt(cursor
						.getColumnIndex("locked")));
				sms.setSmsErrorCode(cursor.getInt(cursor
						.getColumnIndex("error_code")));
				sms.setSmsSeen(cursor.getInt(cursor.getColumnIndex("seen")));
				calllogList.add(sms);
				inserted++;
				// Reports the running count 1, 2, 3 and so on. progressCallBack must already be
				// set by getAllStorable, or this throws.
				progressCallBack.onProgress(inserted);

			} while (cursor.moveToNext());

			result[0] = inserted;
			if (totalCount > inserted) {
				result[1] = totalCount - inserted;
			} else {
				result[1] = 0;
			}
		}
		return result;
	}

	@Override
	public long[] restoreAllStorable(Context ctx, List<Storable> storableList,
			ProgressCallBack pcb) {
		progressCallBack = pcb;
		long[] result = new long[2];
		List<Storable> listSMS = null;
		long inserted = 0;

		// A null list means restore from the file. If the file cannot be read or parsed, this
		// stays null, and the method returns {0,0} with nothing deleted or inserted.
		if (storableList == null) {
			storableList = populateDataFromFile(restorePath);// populate your
															// data for
															// restoration
		}

		// CleanAndCopy deletes every message before inserting. It only runs when there is data to
		// restore, so a missing backup file cannot empty the inbox.
		if (storableList != null && BackupRestoreConstant.restoreAlgorithem == BackupRestoreConstant.RESTOREALGORITHEM.CleanAndCopy) {
			deleteAllSMS(ctx);
		}

		if (storableList != null) {
			try {
				listSMS = storableList;

				ContentResolver cr = ctx.getContentResolver();
				inserted = 0;
				int count = 0;
				for (Storable itemSMS : listSMS) {
					// Prevent dup added
					int id = getSMSID(ctx, ((StorableSMS)itemSMS).getSmsAddress(), ((StorableSMS)itemSMS).getSmsDate());
					Log.d(TAG, " id = " + id);

					if (id == 0) {
						ContentValues values = new ContentValues();
						values.put("address",((StorableSMS)itemSMS).getSmsAddress());
						values.put("date", ((StorableSMS)itemSMS).getSmsDate());
						values.put("body", ((StorableSMS)itemSMS).getSmsBody());
						values.put("type", ((StorableSMS)itemSMS).getSmsType());
						values.put("person", ((StorableSMS)itemSMS).getSmsPerson());
						values.put("date_sent", ((StorableSMS)itemSMS).getSmsDateSent());
						values.put("reply_path_present", ((StorableSMS)itemSMS).getSmsReplyPathPresent());
						values.put("subject", ((StorableSMS)itemSMS).getSmsSubject());
						values.put("protocol", ((StorableSMS)itemSMS).getSmsProtocol());
						values.put("read", ((StorableSMS)itemSMS).getSmsRead());
						values.put("status", ((StorableSMS)itemSMS).getSmsStatus());
						values.put("service_center", ((StorableSMS)itemSMS).getSmsServiceCenter());
						values.put("locked", ((StorableSMS)itemSMS).getSmsLocked());
						values.put("error_code", ((StorableSMS)itemSMS).getSmsErrorCode());
						values.put("seen", ((StorableSMS)itemSMS).getSmsSeen());

						Uri uri = cr.insert(SMSQuery.uriSms, values);
						if (uri != null) {
							inserted++;
						}

					}
					count++;
					// Counts every item, including skipped duplicates, so progress moves once per
					// list entry. inserted counts only the rows the provider accepted.
					progressCallBack.onProgress(count);
				}

				// These are set when the loop completes; an exception sets them with the rows inserted so far.
				result[0] = storableList.size();
				result[1] = inserted;

			} catch (Exception e) {

				e.printStackTrace();
				result[0] = storableList.size();
				result[1] = inserted;
			} 
		}
		return result;
	}

	/* builds two sample SMS entries */
	private List<Storable> populateDataManually() {
		List<Storable> listContactItem = new ArrayList<Storable>();

		StorableSMS smsItem1 = new StorableSMS();
		smsItem1.setSmsAddress("4089999999");
		smsItem1.setSmsType(String.valueOf(SMS_TYPE.INBOX.ordinal()));
		smsItem1.setSmsDate(1397006010062L);
		smsItem1.setSmsBody("I am still alive");
		StorableSMS smsItem2 = new StorableSMS();
		smsItem2.setSmsAddress("6508888888");
		smsItem2.setSmsType(String.valueOf(SMS_TYPE.SENT.ordinal()));
		smsItem2.setSmsDate(1397006010062L);
		smsItem2.setSmsBody("Please bring lunch to me");

		listContactItem.add(smsItem1);
		listContactItem.add(smsItem2);

		return listContactItem;
	}

	/* will populate the data using backup file */
	private List<Storable> populateDataFromFile(String path) {
		// Keys are the StorableSMS field names, and missing keys fall back to the opt* defaults of
		// 0 or "".
		List<Storable> smsItems = new ArrayList<Storable>();

		String json = AntivirusUtils.readFileToString(path);

		try {
			// A read or parse failure is logged and yields null.
			JSONArray array = new JSONArray(json);
			JSONObject obj = null;

			// getJSONObject throws on any element that is not an object. That discards the whole
			// list by returning null, not just the one entry.
			for (int i = 0; i < array.length(); i++) {
				obj = array.getJSONObject(i);

				Log.i(TAG, obj.toString());

				StorableSMS item = new StorableSMS();
				item.setId(obj.optInt("id"));
				item.setName(obj.optString("name"));
				item.setSmsProtocol(obj.optInt("smsProtocol"));
				item.setSmsAddress(obj.optString("smsAddress"));
				item.setSmsErrorCode(obj.optInt("smsErrorCode"));
				item.setSmsDateSent(obj.optLong("smsDateSent"));
				item.setSmsReplyPathPresent(obj.optInt("smsReplyPathPresent"));
				item.setSmsSeen(obj.optInt("smsSeen"));
				item.setSmsType(obj.optString("smsType"));
				item.setSmsStatus(obj.optInt("smsStatus"));
				item.setSmsRead(obj.optInt("smsRead"));
				item.setSmsDate(obj.optLong("smsDate"));
				item.setSmsBody(obj.optString("smsBody"));
				item.setSmsSubject(obj.optString("smsSubject"));
				item.setSmsPerson(obj.optString("smsPerson"));
				item.setSmsServiceCenter(obj.optString("smsServiceCenter"));
				item.setSmsLocked(obj.optInt("smsLocked"));
				smsItems.add(item);
			}

		} catch (Exception e) {

			e.printStackTrace();
			return null;
		}

		return smsItems;
	}

	/**
	 * Matches rows on the exact address and the date in milliseconds, passed as string selection
	 * arguments. Returns the _id of the first match, or 0 when there is none.
	 */
	public int getSMSID(Context context, String number, long date) {

		Cursor cursor = context.getContentResolver().query(SMSQuery.uriSms,
				new String[] { "_id" }, "address = ?  AND date= ?",

				new String[] { number, String.valueOf(date) }, null);

		int id = 0;
		if (cursor.moveToNext()) {
			id = cursor.getInt(cursor.getColumnIndex("_id"));
		}

		cursor.close();

		return id;
	}

	@Override
	public String getBackupStoragePath() {
		
		return backupPath;
	}

	@Override
	public long getSize(Context context) {
		// Reuses the shared cursor if it is still open; otherwise it queries every row. The cursor
		// is closed afterwards, so the next call always queries again.
		if (cursor == null || cursor.isClosed()) {
			cursor = context.getContentResolver().query(SMSQuery.uriSms,
					null, null, null, null);
		}
		
		long size = cursor.getCount();
		cursor.close();
		
		return size;
	}

	/**
	 * Builds one delete with no selection, so it removes every row under uriSms. The batch is
	 * applied under that URI's authority.
	 */
	public static void deleteAllSMS(Context context) {

		ContentResolver resolver = context.getContentResolver();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		ops.add(ContentProviderOperation
				.newDelete(SMSQuery.uriSms)
				.build());

		try {
			resolver.applyBatch(SMSQuery.uriSms.getAuthority(), ops);
		} catch (RemoteException e) {

			// Failures are printed and swallowed, so a restore goes on to insert even if the wipe
			// did not happen.
			e.printStackTrace();
		} catch (OperationApplicationException e) {

			e.printStackTrace();
		}

	}

}
