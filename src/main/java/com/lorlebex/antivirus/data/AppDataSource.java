/*
 * Stores and reads the app's local records in SQLite. The records cover scanned apps in the
 * Antivirus table, backup and restore log entries, web-filter black and white lists, tasks, risks
 * and their action history, devices, advertisements, risky SD-card files, ignored apps, executed
 * push messages and data-collection rows. Each method converts between rows and model objects
 * through ContentValues, compiled statements or cursors. They share one connection held in the
 * database field, which is opened lazily on first use. Multi-row writes run inside a transaction
 * that endDatabaseTransaction closes, so a failure part-way rolls back the whole batch. Most
 * methods catch every exception and return their default (-1, 0, null, false or the list built so
 * far) instead of throwing.
 */
package com.lorlebex.antivirus.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.backup.BackupRecord;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.task.TaskState;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppPermissionPopulator;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.webfilter.CategoryResult;
import com.lorlebex.antivirus.webfilter.DomainRecord;
import com.lorlebex.antivirus.webfilter.FilterCategory;
import com.lorlebex.antivirus.webfilter.WarningAction;
import com.lorlebex.sdk.data.AppCertificate;
import com.lorlebex.sdk.data.LegitState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only four methods (openDatabase, clearAppInfos, updateDeviceLocation, deleteDataCollections) are
 * synchronized on the instance; every other method reads and assigns the shared database field
 * without taking that lock.
 */
public class AppDataSource {
    /**
     * Null until openDatabase or the first method that needs it calls getWritableDatabase; from
     * then on the same connection is reused by every app-database method of this object.
     */
    private SQLiteDatabase database = null;
    /**
     * Created in the constructor; it supplies the writable connection whenever database is still
     * null.
     */
    private AntivirusDatabaseHelper helper;

    /**
     * Projection for every full app-row query. cursorToAppInfo finds columns by name, but the
     * debug logs in getNonSystemApps, getSystemApps and getAllAppsExcludingSelf read positions 4
     * (display_name) and 7 (app_is_system). Reordering the array changes what those logs print.
     */
    private String[] antivirusColumns = {"_id", "md5",
            "apk_path", "package_name",
            "display_name", "risk_score",
            "apk_size", "app_is_system",
            "app_is_local_scanned", "app_is_trusted", "app_is_locked",
            "apk_version", "app_type",
            "payment_risk", "payment_is_trusted",
            "virus_name", "permissions",
            "summary", "cert_list", "app_is_legit"};

    /**
     * Projection for getLatestBackupRecord; the columns are read back by name.
     */
    private String[] backupColumns = new String[]{"_id", "action_time",
            "action_type", "action_category",
            "action_total_completed", "action_total_incompleted"};
    /**
     * Projection shared by getWebFilterEntry and getWebFilterEntries, which read every column by
     * name.
     */
    private String[] webFilterColumns = new String[]{"domain", "userid",
            "category", "desc", "webfiltercategory",
            "state", "timestamp", "count"};

    /**
     * Projection for getTask, read by name.
     */
    private String[] taskColumns = new String[]{"column_task_name", "column_task_time", "column_task_state", "column_task_priority"};

    /**
     * Projection for getRiskByType and getRisksByLevel, read by name.
     */
    private String[] riskColumns = new String[]{"column_risk_type", "column_risk_title",
            "column_risk_desc", "column_risk_score",
            "column_risk_level", "column_risk_state", "column_risk_time"};

    /**
     * Projection for the action-history queries, read by name.
     */
    private String[] riskHistoryColumns = new String[]{"column_history_action_id", "column_history_action", "column_history_action_time", "column_history_risk_package_name"};

    /**
     * getDevices reads this projection by position (0 to 9), so the order here must match the
     * indexes used there.
     */
    private String[] deviceColumns = new String[]{
            "device_id", "manufacturer", "device_type", "nickname",
            "small_icon", "large_icon", "gcm_reg_id",
            "bcp_reg_id", "recent_latitude", "recent_longitude"
    };

    /**
     * Projection for isDomainWhitelisted, which only checks whether a row exists.
     */
    private String[] whiteListColumns = new String[]{
            "domain", "ignore_time"
    };

    private String[] dataCollectionColumns = new String[]{
            "column_data_type", "column_did", "column_aid",
            "column_ad_id", "column_data_time", "column_data_placement"
    };

    /**
     * getSdCardRiskyFiles uses position 0 as the map key (file path) and position 1 as its value
     * (virus name).
     */
    private String[] sdCardColumns = new String[]{
            "filePath", "virusName"
    };

    private String[] ignoredAppColumns = new String[]{
            "ignoredDisPlayName", "ignoredPackageName", "ignoredMd5"
    };


    /**
     * Only builds the helper. No connection is opened here, so constructing this object does no
     * disk work until a method first needs the database.
     */
    public AppDataSource(Context context) {
        if (helper == null) {
            helper = new AntivirusDatabaseHelper(context);
        } else {
            helper.close();
            helper = new AntivirusDatabaseHelper(context);
        }

    }

    /**
     * Opens the connection ahead of first use, under the instance lock, and does nothing if it is
     * already open. If getWritableDatabase throws SQLException, the trace is printed and database
     * is left as it was. The next method that finds it null then tries to open it again lazily.
     */
    public synchronized void openDatabase(Context context) {
        if(database == null) {
            try {
                database = helper.getWritableDatabase();
            } catch(SQLException e) {
                e.printStackTrace();
                if(database != null) {
                    database.close();
                    helper.close();
                    database = null;
                }
            }
        }
    }

    /**
     * If no transaction is open on this connection, endTransaction throws IllegalStateException.
     * That happens when the work failed before beginTransaction ran. The exception is logged
     * instead of escaping from a finally block. Ending a transaction that was never marked
     * successful rolls it back.
     */
    // Not synchronized: a task holding the connection must end its transaction while a synchronized
    // method waits for that connection (else both wait for ever).
    private void endDatabaseTransaction(SQLiteDatabase database) {
        if(database != null) {
            try {
                database.endTransaction();
            } catch(Exception e) {
                Log.d("AV", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Inserts the whole list in one transaction through insertAppInfo. count starts at the list
     * size and drops once per row, so true means the loop reached the end. insertAppInfo swallows
     * its own failures and returns -1, so a row that failed still counts. For example, three infos
     * take count from 3 to 0, giving true; an empty list gives true with an empty commit. An
     * exception from opening the connection or beginning the transaction is not caught here and
     * reaches the caller.
     */
    public boolean saveAppInfoList(List<NewAppInfo> infos) {
        Log.d("AV",  "======> AppInfoDataSource.saveAppInfoList");
        int count = infos.size();
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
            // insertAppInfo does not open the connection or a transaction itself, so it relies on
            // the connection and transaction opened just above.
            database.beginTransaction();

            for (NewAppInfo info : infos) {
                Log.d("AV", "saveNewAppInfoList = " + info.getPackageName() + "," + info.getMd5() + ", " + info.getVirusName() + " saved.");
                insertAppInfo(info);
                count--;
            }
            // Reached only when every insert returned without throwing; otherwise the finally
            // block ends the transaction unmarked and rolls back all rows.
            database.setTransactionSuccessful();
        } finally {
            endDatabaseTransaction(database);
        }

        return count == 0;
    }

    /**
     * Writes all rows through one compiled INSERT OR REPLACE, rebinding it for each app. On a
     * uniqueness conflict SQLite deletes the old row and inserts the new one. Columns this
     * statement does not list (md5, virus_name, app_type, payment_risk, summary,
     * app_is_local_scanned) therefore take their defaults in the replacement row, rather than
     * keeping their old values.
     */
    public void batchInsertAppInfoList(List<NewAppInfo> infos) {
        Log.d("AV",  "==========> AppInfoDataSource.batchInsertAppInfoList");
        SQLiteStatement statement = null;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
            database.beginTransaction();

            // The thirteen placeholders are bound in the order of the column list: 1 package_name,
            // 2 display_name, and so on up to 13 app_is_locked.
            String sql = "INSERT OR REPLACE INTO Antivirus (package_name, display_name, apk_path, apk_size, apk_version, app_is_system, permissions, cert_list,app_is_legit, app_is_trusted, payment_is_trusted, risk_score, app_is_locked) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?,?,?, ?, ?);";

            statement = database.compileStatement(sql);
            for (NewAppInfo info : infos) {
                // bindString rejects null with IllegalArgumentException, so package name and APK
                // path must be non-null. One null aborts the loop and the catch below rolls back
                // every row of the batch.
                statement.bindString(1, info.getPackageName());
                // A null label is stored as an empty string, and a null version as "n/a" on the
                // next bind, to keep bindString from throwing.
                statement.bindString(2, info.getAppLabel() != null?info.getAppLabel():"");
                statement.bindString(3, info.getApkPath());
                statement.bindLong(4, info.getSize());
                statement.bindString(5, info.getVersion() != null?info.getVersion():"n/a");
                statement.bindLong(6, info.isSystemApp()?1:0);
                // Permissions go in as JSON array text; a null array becomes "[]".
                statement.bindString(7, toJsonArray(info.getPermissions()));
                statement.bindString(8, AntivirusUtils.toJsonString(info.getCertificates()));
                // The legit state of every row written here is set to UNKNOWN, whatever the info
                // holds; updateAppInfo or updateAppInfoRecord set the real value later.
                statement.bindLong(9, LegitState.UNKNOWN.getValue());
                statement.bindLong(10, info.isTrusted()?1:0);
                // payment_is_trusted holds the info's hidden flag. ignorePackage sets that flag,
                // and the payment queries filter on this column.
                statement.bindLong(11, info.isHidden()?1:0);
                // risk_score holds the info's priority value, the column that the risk, grayware
                // and low-score queries compare.
                statement.bindLong(12, info.getPriority());
                // app_is_locked holds the info's checked flag; getLockedApps and updateAppLock use
                // the same column.
                statement.bindLong(13, info.isChecked()?1:0);

                statement.execute();
                // Clears the previous app's values so none carry over into the next execute.
                statement.clearBindings();

            }
            database.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // The compiled statement is released before the transaction ends, on both the success
            // and failure paths.
            if (statement != null) {
                statement.close();
            }
            endDatabaseTransaction(database);
        }

    }

    /**
     * Sets md5 for each package in the map (key: package name, value: md5) inside one transaction.
     * A package with no row is updated silently with zero rows changed. A null md5 is skipped and
     * reported as an "error_md5" event rather than written. Any exception rolls back every md5
     * written in this call.
     */
    public void batchUpdateMd5(Map<String, String> apps) {
        Log.d("AV",  "==========> AppInfoDataSource.batchUpdateMD5InAppInfoList");
        // Declared outside the try so the constraint handler can report the entry that was being
        // processed when execute failed.
        String pkgname = null;
        String md5 = null;
        SQLiteStatement statement = null;
        try {

            if (database == null) {
                database = helper.getWritableDatabase();
            }
            database.beginTransaction();

            String sql = "UPDATE Antivirus SET md5 = ? WHERE package_name = ?;";

            statement = database.compileStatement(sql);

            Iterator<String> itr = apps.keySet().iterator();
            while (itr.hasNext()) {
                pkgname = itr.next();
                md5 = apps.get(pkgname);

                // bindString rejects null, so null values must be filtered out here before
                // binding.
                if (md5 != null) {
                    statement.bindString(1, md5);
                    statement.bindString(2, pkgname);
                    statement.execute();
                    statement.clearBindings();
                }else{
                    Log.e("AV", pkgname + "'s md5 is null");
                    Map<String, String> params = new HashMap<>();
                    params.put("package_name", "" + pkgname);
                    AntivirusUtils.trackEvent("error_md5", params);
                }


            }
            database.setTransactionSuccessful();

        }catch (SQLiteConstraintException ce) {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "" + pkgname);
            params.put("md5", md5);
            AntivirusUtils.trackEvent("error_md5_constraint", params);
        }
        catch (Exception e) {
        }
        finally {
            if (statement != null) {
                statement.close();
            }
            endDatabaseTransaction(database);
        }
    }
    /**
     * Update the stored records of the given apps.
     *
     * @param infos
     *            - new app info list
     */
    public boolean updateNewAppInfoList(List<NewAppInfo> infos) {
        Log.d("AV",  "=======> AppInfoDataSource.updateNewAppInfoList()");
        long count = infos.size();
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            database.beginTransaction();
            // Locks the list itself while iterating, so code that changes the same list under the
            // same lock waits until every row has been updated.
            synchronized(infos) {
                for (NewAppInfo info : infos) {
                    updateAppInfo(info);
                    count--;
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            endDatabaseTransaction(database);
        }

        return count == 0;
    }


    /**
     * Same flow as updateNewAppInfoList, but for SDK AppInfo objects through updateAppInfoRecord.
     * fromScan is passed on for each row.
     */
    public boolean updateAppInfoList(List<com.lorlebex.sdk.data.AppInfo> infos, boolean fromScan) {
        Log.d("AV",  "=======> AppInfoDataSource.updateAppInfoList()");
        long count = infos.size();
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            database.beginTransaction();

            synchronized(infos) {
                for (com.lorlebex.sdk.data.AppInfo info : infos) {
                    updateAppInfoRecord(info, fromScan);
                    count--;
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            endDatabaseTransaction(database);
        }

        return count == 0;
    }

    /**
     * Updates the row whose package_name matches, leaving md5, cert_list and permissions
     * unchanged. Returns the number of rows changed: 0 when no row has this package, -1 if an
     * exception was swallowed. Booleans are stored as 1 or 0, which cursorToAppInfo turns back
     * into flags with "> 0".
     */
    public long updateAppInfo(NewAppInfo info) {
        long result = -1;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            ContentValues vals = new ContentValues();

            vals.put("display_name", info.getAppLabel());
            vals.put("apk_path", info.getApkPath());
            vals.put("apk_size", info.getSize());
            vals.put("app_is_system", info.isSystemApp());
            // app_is_local_scanned holds the whitelisted flag; cursorToAppInfo reads it back into
            // setWhitelisted.
            vals.put("app_is_local_scanned", info.isWhitelisted());
            vals.put("app_is_trusted", info.isTrusted());
            vals.put("app_is_locked", info.isChecked());
            vals.put("risk_score", info.getPriority());
            vals.put("apk_version", info.getVersion());
            // app_type holds the version code. The payment queries select rows where app_type = 1,
            // and getLowScoreApps also selects on app_type = 0.
            vals.put("app_type", info.getVersionCode());
            // Empty or null activities are stored as "[]", the literal that the payment queries
            // compare payment_risk against to tell apps with recorded activities from those
            // without.
            vals.put("payment_risk", toJsonArray(info.getActivities()));
            vals.put("payment_is_trusted", info.isHidden());
            // The summary column is what cursorToAppInfo reads back into setPermissions;
            // updateAppInfoRecord writes the permissions array into this same column.
            vals.put("summary", toJsonArray(info.getSummary()));
            // A null legit state is stored as UNKNOWN's value, so cursorToAppInfo always finds an
            // integer to map back.
            if(info.getLegitState() == null) {
                vals.put("app_is_legit", LegitState.UNKNOWN.getValue());
            } else {
                vals.put("app_is_legit", info.getLegitState().getValue());
            }

            // Only a non-null virus name is written, so an update without one keeps the name
            // already stored.
            if(info.getVirusName() != null) {
                vals.put("virus_name", info.getVirusName());
            }

            result = database.update("Antivirus", vals, "package_name = ?", new String[]{info.getPackageName()});
            if (result == -1 || result == 0) {
                Log.e("AV",  "replacing (" + info.getPackageName() + " failed.");
            }
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * Writes only the fields an SDK scan result carries (priority, version code, activities,
     * permissions, legit state, virus name) onto the row matching the package name. Labels, paths,
     * size and flags stay as they are, except trust when fromScan is set. Returns the number of
     * rows changed, or -1 after a swallowed exception.
     */
    private long updateAppInfoRecord(com.lorlebex.sdk.data.AppInfo info, boolean fromScan) {
        long result = -1;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            ContentValues vals = new ContentValues();

            // A scan result clears the app's trusted flag, so a rescanned app shows up again in
            // getRiskyAppsAbove and the grayware queries until it is trusted once more.
            if(fromScan) {
                vals.put("app_is_trusted", false);
            }

            vals.put("risk_score", info.getPriority());
            vals.put("app_type", info.getVersionCode());
            vals.put("payment_risk", toJsonArray(info.getActivities()));
            // The permissions array goes into the summary column, which cursorToAppInfo reads back
            // as the app's permissions.
            vals.put("summary", toJsonArray(info.getPermissions()));

            if(info.getLegitState() == null) {
                vals.put("app_is_legit", LegitState.UNKNOWN.getValue());
            } else {
                vals.put("app_is_legit", info.getLegitState().getValue());
            }

            if(info.getVirusName() != null) {
                vals.put("virus_name", info.getVirusName());
            }

            result = database.update("Antivirus", vals, "package_name = ?", new String[]{info.getPackageName()});
            if (result == -1 || result == 0) {
                Log.e("AV",  "replacing (" + info.getPackageName() + " failed.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Save new app info.
     * @param info - new app info
     */
    private long insertAppInfo(NewAppInfo info) {
        long result = -1;

        try {
            ContentValues vals = new ContentValues();


            vals.put("md5", info.getMd5());
            vals.put("package_name", info.getPackageName());
            vals.put("display_name", info.getAppLabel());
            vals.put("apk_path", info.getApkPath());
            vals.put("apk_size", info.getSize());
            vals.put("app_is_system", info.isSystemApp());
            vals.put("app_is_local_scanned", info.isWhitelisted());
            vals.put("risk_score", info.getPriority());
            vals.put("apk_version", info.getVersion());
            vals.put("cert_list", AntivirusUtils.toJsonString(info.getCertificates()));
            vals.put("app_is_trusted", info.isTrusted());
            vals.put("app_is_locked", info.isChecked());

            vals.put("app_type", info.getVersionCode());
            vals.put("payment_risk", toJsonArray(info.getActivities()));
            vals.put("payment_is_trusted", info.isHidden());

            if(info.getLegitState() == null) {
                vals.put("app_is_legit", LegitState.UNKNOWN.getValue());
            } else {
                vals.put("app_is_legit", info.getLegitState().getValue());
            }

           // A null virus name is left out of the values. On a replace conflict the old row is
           // deleted first, so the column takes its default rather than the previous name.
           if(info.getVirusName() != null) {
               vals.put("virus_name", info.getVirusName());
           }
            vals.put("summary", toJsonArray(info.getSummary()));
            vals.put("permissions", toJsonArray(info.getPermissions()));

            vals.put("app_is_locked", info.isChecked());
            // CONFLICT_REPLACE turns a uniqueness clash into delete-then-insert, so this doubles
            // as an upsert of the whole row.
            result = database.insertWithOnConflict("Antivirus", null, vals, SQLiteDatabase.CONFLICT_REPLACE);

            if (result == -1) {
                Log.e("AV",  "insert (" + info.getPackageName() + " failed.");
            }
        } catch(Exception e) {
        }

        return result;
    }

    /**
     * Serialises a string array as JSON array text, for example {"a","b"} becomes ["a","b"]. Null
     * becomes the literal "[]", the value the payment queries treat as having no activities.
     */
    private String toJsonArray(String[] array) {
        if(array == null) {
            return "[]";
        }
        return new JSONArray(Arrays.asList(array)).toString();
    }

    /**
     * Deletes every app row in a single transaction, under the instance lock.
     */
    public synchronized void clearAppInfos() {

        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
            database.beginTransaction();
            database.execSQL("DELETE FROM Antivirus");
            database.setTransactionSuccessful();

        } catch (Exception e) {
        } finally {
            endDatabaseTransaction(database);
        }
    }

    /**
     * Delete app info from database.
     * @param packageName
     */
    public void deleteAppInfo(String packageName) {
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            database.beginTransaction();
            database.delete("Antivirus", "package_name = ?", new String[]{packageName});
            database.setTransactionSuccessful();

        } catch (Exception e) {
        } finally {
            endDatabaseTransaction(database);
        }
    }

    /**
     * Load app info by package name.
     * @param packageName
     */
    public NewAppInfo getAppInfo(String packageName) {
        NewAppInfo appInfo = null;

        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            final String ORDER_BY = "display_name";
            String[] argument = new String[]{packageName};

            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    "package_name = ?", argument, null, null, ORDER_BY);

            cursor.moveToFirst();

            if (cursor.isAfterLast()) {
                cursor.close();
                appInfo = null;
            }else {
                appInfo = cursorToAppInfo(cursor);
                cursor.close();
            }
        } catch (Exception e) {
            appInfo = null;
        }

        return appInfo;
    }

    /**
     * Load all app info.
     * @return List<AppInfo>
     */
    public List<com.lorlebex.sdk.data.AppInfo> getAllAppInfos() {
        List<com.lorlebex.sdk.data.AppInfo> infos = new ArrayList<com.lorlebex.sdk.data.AppInfo>();

        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            final String ORDER_BY = "apk_size";
            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    null, null, null, null, ORDER_BY);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                com.lorlebex.sdk.data.AppInfo appInfo = cursorToAppInfo(cursor);
                infos.add(appInfo);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
        }

        return infos;
    }

    /**
     * Load all non-system app info.
     * @return List<AppInfo>
     */
    public List<NewAppInfo> getNonSystemApps() {
        List<NewAppInfo> infos = new ArrayList<>();

        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            final String ORDER_BY = "apk_size";
            String[] args = new String[] { "0" };
            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    "app_is_system = ?", args, null, null, ORDER_BY);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Log.d("AV", "App = " + cursor.getString(4) + " " + cursor.getInt(7));
                NewAppInfo appInfo = cursorToAppInfo(cursor);
                infos.add(appInfo);
                cursor.moveToNext();
            }
            cursor.close();

            // The populator gets a copy of the list that still refers to the same NewAppInfo
            // objects, so any changes it makes to them appear in the returned list. join blocks
            // this caller until the populator finishes, unless the thread is interrupted, in which
            // case the method returns without waiting.
            Thread t = new Thread(new AppPermissionPopulator(new ArrayList<NewAppInfo>(infos)));
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
        }

        return infos;
    }

    /**
     * Load all system app info.
     * @return List<AppInfo>
     */
    public List<NewAppInfo> getSystemApps() {
        List<NewAppInfo> infos = new ArrayList<>();

        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            final String ORDER_BY = "apk_size";
            String[] args = new String[] { "1" };
            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    "app_is_system = ?", args, null, null, ORDER_BY);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Log.d("AV", "App = " + cursor.getString(4) + " " + cursor.getInt(7));
                NewAppInfo appInfo = cursorToAppInfo(cursor);
                infos.add(appInfo);
                cursor.moveToNext();
            }
            cursor.close();

            Thread t = new Thread(new AppPermissionPopulator(new ArrayList<NewAppInfo>(infos)));
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
        }

        return infos;
    }

    /**
     * Retrieve list of apps which have not been scanned yet.
     * @return List<AppInfo>
     */
    public List<NewAppInfo> getUnscannedApps() {
        List<NewAppInfo> infos = new ArrayList<>();

        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            final String ORDER_BY = "apk_size";
            String[] args = new String[] { "-1" };
            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    "risk_score == ?", args, null, null, ORDER_BY);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NewAppInfo appInfo = cursorToAppInfo(cursor);
                infos.add(appInfo);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
        }

        return infos;
    }

    /**
     * Returns apk_size of a row with this md5. No ORDER BY is given, so if several rows share the
     * md5, which one is read is not fixed. Returns 0 when there is no match or on error.
     */
    public long getApkSizeByMd5(String md5) {
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            Cursor c = database.query("Antivirus", new String[]{"apk_size"},
                    "md5 = ?", new String[]{md5}, null, null, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                long size = c.getLong(0);
                c.close();
                return size;
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
        }

        return 0;
    }

    /**
     * Map db record to AppInfo object.
     * @param cursor cursor to db record
     * @return AppInfo
     */
    private NewAppInfo cursorToAppInfo(Cursor cursor) {
        NewAppInfo info = new NewAppInfo("",
           cursor.getString(cursor.getColumnIndex("package_name")));
        info.setAppLabel(cursor.getString(cursor.getColumnIndex("display_name")));

        info.setApkPath(cursor.getString(cursor.getColumnIndex("apk_path")));
        info.setMd5(cursor.getString(cursor.getColumnIndex("md5")));

        info.setSize(cursor.getLong(cursor.getColumnIndex("apk_size")));

        info.setPriority(cursor.getInt(cursor.getColumnIndex("risk_score")));
        String version = cursor.getString(cursor.getColumnIndex("apk_version"));
        // A null stored version falls back to the value PackageUtils derives from the package
        // name.
        if(version == null) {
            // A version that the stored row lacks is filled from the installed package, so a later
            // updateAppInfo writes that value into the row.
            version = PackageUtils.getVersionName(info.getPackageName());
        }
        info.setVersion(version);

        info.setVirusName(cursor.getString(cursor.getColumnIndex("virus_name")));

        info.setVersionCode(cursor.getInt(cursor.getColumnIndex("app_type")));
        info.setActivities(AntivirusUtils.parseJsonStringArray(cursor.getString(cursor.getColumnIndex("payment_risk"))));

        info.setSystemApp(cursor.getInt(cursor.getColumnIndex("app_is_system"))>0);
        info.setTrusted(cursor.getInt(cursor.getColumnIndex("app_is_trusted"))>0);
        info.setChecked(cursor.getInt(cursor.getColumnIndex("app_is_locked"))>0);
        info.setHidden(cursor.getInt(cursor.getColumnIndex("payment_is_trusted"))>0);
        info.setWhitelisted(cursor.getInt(cursor.getColumnIndex("app_is_local_scanned"))>0);

        info.setPermissions(AntivirusUtils.parseJsonStringArray(cursor.getString(cursor.getColumnIndex("summary"))));

        // cert_list is a JSON array of objects with keys pem_issuer, pem_serial, pem_start and
        // pem_expire. Missing keys give "" or 0. For example, [{"pem_issuer":"X","pem_start":5}]
        // yields one certificate with issuer "X", serial "", start 5 and expiry 0.
        ArrayList<AppCertificate> certs = new ArrayList<AppCertificate>();
        try {
            JSONArray array = null;
            String jsonArrayString = cursor.getString(cursor.getColumnIndex("cert_list"));
            if (jsonArrayString != null) {
                array = new JSONArray(jsonArrayString);
                if (array != null) {
                    for (int ii = 0; ii < array.length(); ii++) {
                        // Each element is turned into text and parsed again as an object. An
                        // element that isn't a JSON object throws JSONException, which ends the
                        // loop and keeps the certificates parsed before it.
                        JSONObject json = new JSONObject(array.get(ii).toString());
                        AppCertificate cert = new AppCertificate();
                        cert.setPemIssuer(json.optString("pem_issuer"));
                        cert.setPemSerialNumber(json.optString("pem_serial"));
                        cert.setPemStartDate(json.optLong("pem_start"));
                        cert.setPemExpiredDate(json.optLong("pem_expire"));
                        certs.add(cert);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        info.setCertificates(certs);

        // The stored integer is mapped back to a LegitState; rows written by
        // batchInsertAppInfoList hold UNKNOWN's value until an update replaces it.
        info.setLegitState(LegitState.getLegitStateFromValue(cursor.getInt(cursor.getColumnIndex("app_is_legit"))));

        return info;
    }

    /**
     * Returns the newest backup or restore record for the category, or null when there is none. An
     * action_type name that is no longer an ActionType constant makes valueOf throw, and that is
     * caught, so the result is also null.
     */
    public BackupRecord getLatestBackupRecord(BackupRestoreConstant.ActionCategory category){
        BackupRecord backupRecord = null;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
            String[] args = new String[] { category.name() };
            // query adds the orderBy text after ORDER BY, so appending "LIMIT 1" fetches only the
            // newest row by action_time.
            Cursor cursor = database.query("table_backup_restore", backupColumns,
                    "action_category == ?", args, null, null, "action_time DESC LIMIT 1");

            cursor.moveToFirst();
            if (cursor != null && cursor.getCount() > 0) {
                long timeStamp = cursor.getLong(cursor.getColumnIndex("action_time"));
                BackupRestoreConstant.ActionType actionType = BackupRestoreConstant.ActionType.valueOf(cursor.getString(cursor.getColumnIndex("action_type")));
                long totalCompleted = cursor.getLong(cursor.getColumnIndex("action_total_completed"));
                long totalIncompleted = cursor.getLong(cursor.getColumnIndex("action_total_incompleted"));
                backupRecord = new BackupRecord(timeStamp, actionType, category, totalCompleted, totalIncompleted);
            }

            cursor.close();

        } catch (Exception e) {
        }
        return backupRecord;
    }

    /**
     * Enums are stored by name() and read back with valueOf in getLatestBackupRecord, so renaming
     * a constant leaves older rows unreadable there. Returns the row id, or -1 on failure.
     */
    public long insertBackupRecord(BackupRecord backupRecord) {
        long result = -1;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            ContentValues vals = new ContentValues();

            vals.put("action_time", backupRecord.getTimeBackUp());
            vals.put("action_type", backupRecord.getActionType().name());
            vals.put("action_category", backupRecord.getActionCategory().name());
            vals.put("action_total_completed", backupRecord.getTotalCompleted());
            vals.put("action_total_incompleted", backupRecord.getTotalIncompleted());

            result = database.insert("table_backup_restore", null, vals);

            if (result == -1) {
                Log.e("AV",  "insert (" + backupRecord.getTimeBackUp() + backupRecord.getActionType().name() + backupRecord.getActionCategory().name() + " ) failed.");
            }
        } catch(Exception e) {
        }
        return result;
    }

    /**
     * Writes the domain's black-list row, replacing any existing one, with its hit count one
     * higher than the stored count. For example, no earlier row gives count 1, and a stored count
     * of 2 gives 3. After resetWebFilterCount the next hit writes 1. Only the count carries over;
     * every other field comes from record.
     */
    public long insertWebFilterEntry(DomainRecord record){
        long result = -1;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            // The previous count comes from the app-wide data manager's lookup, not from this
            // object's getWebFilterEntry, and is read before the replace below.
            DomainRecord existingRecord = AntivirusApp.getDataManager().getWebFilterEntry(record.getDomain());
            int count = 0;
            if(existingRecord != null){
                count = existingRecord.getCount();
            }


            ContentValues vals = new ContentValues();
            vals.put("desc", record.getDescription());
            vals.put("webfiltercategory", record.getWebFilterCategory());
            vals.put("category", record.getCategory());
            // State is stored by ordinal and read back through WarningAction.values(), so
            // reordering that enum changes the meaning of rows already stored.
            vals.put("state", record.getState().ordinal());
            vals.put("domain", record.getDomain());
            vals.put("userid", record.getUserId());
            // The timestamp is stored as text; the readers parse it back with Long.valueOf.
            vals.put("timestamp", String.valueOf(record.getTimestamp()));
            vals.put("count", count + 1);

            result = database.insertWithOnConflict("table_webfilter_black_list", null, vals, SQLiteDatabase.CONFLICT_REPLACE);

            if (result == -1) {
                Log.e("AV",  "insert (" + record.getDomain() + " ) failed.");
            }
        } catch(Exception e) {
        }
        return result;
    }

    /**
     * Looks up the black-list row whose domain matches exactly, rebuilding the record from its
     * stored text and ordinal fields. Returns null when nothing matches. The cursor is closed in
     * finally on every path.
     */
    public DomainRecord getWebFilterEntry(String domain){
        DomainRecord record = null;
        Cursor cursor = null;
        String[] args = new String[] { domain };
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            cursor = database.query("table_webfilter_black_list", webFilterColumns,
                    "domain == ?", args ,null, null, null);
            cursor.moveToFirst();
            Log.i("WebFilter", cursor.getCount() + "");
            if (!cursor.isAfterLast()) {
                record = new DomainRecord();
                record.setDomain(cursor.getString(cursor.getColumnIndex("domain")));
                record.setUserId(cursor.getString(cursor.getColumnIndex("userid")));
                record.setWebFilterCategory(cursor.getString(cursor.getColumnIndex("webfiltercategory")));
                record.setDescription(cursor.getString(cursor.getColumnIndex("desc")));
                record.setCategory(cursor.getInt(cursor.getColumnIndex("category")));
                record.setState(WarningAction.values()[cursor.getInt(cursor.getColumnIndex("state"))]);
                record.setTimestamp(Long.valueOf(cursor.getString(cursor.getColumnIndex("timestamp"))) );
                // count is read as text and parsed, so it works whether the column holds an
                // integer or the text '0' written by resetWebFilterCount.
                record.setCount(Integer.valueOf(cursor.getString(cursor.getColumnIndex("count"))));
            }
        } catch (Exception e) {
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return record;
    }

    /**
     * With a category, returns the rows whose webfiltercategory equals it; with null, returns
     * every row. recordWebFilterBlock stores that column as the text of a FilterCategory ordinal,
     * so callers pass values such as "2". On failure, the rows read so far are returned.
     */
    public List<DomainRecord> getWebFilterEntries(String localCategory){
        List<DomainRecord> records = new ArrayList<>();
        Cursor cursor;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            if(localCategory != null) {
                String[] args = new String[]{ localCategory };
                cursor = database.query("table_webfilter_black_list", webFilterColumns,
                        "webfiltercategory == ?", args, null, null, null);
            } else {
                cursor = database.query("table_webfilter_black_list", webFilterColumns,
                        null, null, null, null, null);
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DomainRecord record = new DomainRecord();
                record.setDomain(cursor.getString(cursor.getColumnIndex("domain")));
                record.setUserId(cursor.getString(cursor.getColumnIndex("userid")));
                record.setWebFilterCategory(cursor.getString(cursor.getColumnIndex("webfiltercategory")));
                record.setDescription(cursor.getString(cursor.getColumnIndex("desc")));
                record.setCategory(cursor.getInt(cursor.getColumnIndex("category")));
                record.setState(WarningAction.values()[cursor.getInt(cursor.getColumnIndex("state"))]);
                record.setTimestamp(Long.valueOf(cursor.getString(cursor.getColumnIndex("timestamp"))) );
                record.setCount(Integer.valueOf(cursor.getString(cursor.getColumnIndex("count"))));
                records.add(record);
                cursor.moveToNext();
            }
            cursor.close();
            Log.d("WebFilter", "all here");

        } catch (Exception e) {
        }
        return records;
    }

    /**
     * Sets every black-list row's count to zero outside a transaction; the next
     * insertWebFilterEntry for a domain then stores 1.
     */
    public void resetWebFilterCount(){
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            String sqlStr = "UPDATE table_webfilter_black_list SET count='0'";

            database.execSQL(sqlStr);

        } catch (Exception e) {
        }
    }

    /**
     * Returns true when a row for this message id exists, and false when none exists or on error.
     * The id is a long, so concatenating it into the selection only ever adds digits and a sign.
     * Rows stay until deleteExpiredPushMessages removes them, so a message counts as executed up
     * to its expiry.
     */
    public boolean hasPushMessageExecuted(long id) {
        boolean executed = false;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            Cursor c = database.query("table_push_messages_executed", null,
                    "message_id = " + id, null, null, null, null);

            executed = c.getCount() > 0;
            c.close();

        } catch (Exception e) {
        }
        return executed;
    }

    /**
     * Deletes rows whose expire_time, compared in epoch milliseconds, is earlier than now. Returns
     * the number deleted, or -1 after a swallowed exception.
     */
    public long deleteExpiredPushMessages() {
        long result = -1;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            String where = "expire_time < " + System.currentTimeMillis();

            result = database.delete("table_push_messages_executed", where,null);

            if (result == -1) {
                Log.e("AV",  "delete push message failed.");
            }
        } catch(Exception e) {
        }
        return result;
    }

    /**
     * Records a message id with the time it may be forgotten, in the same milliseconds that
     * deleteExpiredPushMessages compares against. With CONFLICT_REPLACE, a row clashing on a
     * unique column is replaced rather than failing the insert.
     */
    public long insertPushMessageExecuted(long id, long expiretime) {
        long result = -1;

        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            ContentValues vals = new ContentValues();
            vals.put("message_id", id);
            vals.put("expire_time", expiretime);

            result = database.insertWithOnConflict("table_push_messages_executed", null, vals, SQLiteDatabase.CONFLICT_REPLACE);

            if (result == -1) {
                Log.e("AV",  "insert push message failed.");
            }
        } catch(Exception e) {
        }

        return result;
    }

    /**
     * Returns the first row with this md5, sorted by display name, or null when none matches or on
     * error.
     */
    public NewAppInfo getAppInfoByMd5(String md5) {
        NewAppInfo info = null;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
            final String ORDER_BY = "display_name";
            String[] argument = new String[]{md5};

            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    "md5 = ?", argument, null, null, ORDER_BY);

            cursor.moveToFirst();

            if (cursor.isAfterLast()) {
                info = null;
            }else {
                info = cursorToAppInfo(cursor);
            }
            cursor.close();
        } catch (Exception e) {
        }

        return info;
    }

    /**
     * Stores a task keyed by name with its state as an ordinal, which getTask maps back through
     * TaskState.values(). Returns the row id, or -1 on failure. task.state must be non-null, or
     * the exception is swallowed and -1 returned.
     */
    public long insertTask(AppTask task){
        long result = -1;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            Log.e("AV",  "insert (" + task.key + " )");


            ContentValues vals = new ContentValues();
            vals.put("column_task_name", task.key);
            vals.put("column_task_time", task.startTime);
            vals.put("column_task_state", task.state.ordinal());
            vals.put("column_task_priority", task.priority);

            result = database.insertWithOnConflict("table_task", null, vals, SQLiteDatabase.CONFLICT_REPLACE);

            if (result == -1) {
                Log.e("AV",  "insert(" + task.key + " ) failed.");
            }
        } catch(Exception e) {
        }
        return result;
    }

    /**
     * Removes every task row with this name in one transaction.
     */
    public void deleteTask(String taskName){
        String[] argument = new String[]{taskName};
        Log.e("AV",  "delete (" + taskName + " )");
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            database.beginTransaction();
            database.delete("table_task", "column_task_name = ?", argument);
            database.setTransactionSuccessful();

        } catch (Exception e) {
        }
        finally {
            endDatabaseTransaction(database);
        }
    }

    /**
     * Returns the task row with this name, the earliest by start time if several exist, or null. A
     * stored state ordinal outside TaskState also gives null, through the catch.
     */
    public AppTask getTask(String taskName){
        AppTask appTask = null;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            String[] argument = new String[]{taskName};

            final String ORDER_BY = "column_task_time";

            Cursor cursor = database.query("table_task", taskColumns,
                    "column_task_name = ?", argument, null, null, ORDER_BY);

            cursor.moveToFirst();

            if (cursor.isAfterLast()) {
                cursor.close();
            } else {
                appTask = new AppTask();
                appTask.key = cursor.getString(cursor.getColumnIndex("column_task_name"));
                appTask.startTime = cursor.getLong(cursor.getColumnIndex("column_task_time"));
                appTask.state = TaskState.values()[cursor.getInt(cursor.getColumnIndex("column_task_state"))];
                appTask.priority = cursor.getInt(cursor.getColumnIndex("column_task_priority"));

                cursor.close();
            }

        } catch (Exception e) {
            appTask = null;
        }

        return appTask;
    }

    /**
     * Changes time, state and priority of the row whose name equals task.key and returns the
     * number of rows changed. 0 means no such task exists; nothing is inserted, so insertTask is
     * the way to create one.
     */
    public long updateTask(AppTask task) {
        long result = -1;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
            String[] argument = new String[]{ task.key };

            ContentValues vals = new ContentValues();
            vals.put("column_task_time", task.startTime);
            vals.put("column_task_state", task.state.ordinal());
            vals.put("column_task_priority", task.priority);

            result = database.updateWithOnConflict("table_task", vals, "column_task_name = ?", argument, SQLiteDatabase.CONFLICT_REPLACE);

            if (result == -1) {
                Log.e("AV",  "insert(" + task.key + " ) failed.");
            }
        } catch(Exception e) {
        }
        return result;
    }

    /**
     * Returns untrusted apps whose risk_score is at least riskScore, lowest score first. The query
     * runs only when riskScore is not below the scan sensitivity level. For example, with
     * sensitivity 3, riskScore 2 returns an empty list at once, while riskScore 5 returns
     * untrusted rows scoring 5 or more.
     */
    public List<NewAppInfo> getRiskyAppsAbove(int riskScore) {
        List<NewAppInfo> riskyApps = new ArrayList<>();

        //check threshold
        int threshold = AppDataHelper.getScanSensitivityLevel();
        if(threshold > riskScore ) {
            return riskyApps;
        }
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            final String ORDER_BY = "risk_score";
            String[] argument = new String[]{String.valueOf(riskScore)};
            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    "risk_score >= ? and app_is_trusted = 0", argument, null, null, ORDER_BY);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                riskyApps.add(cursorToAppInfo(cursor));
                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
        }

        return riskyApps;

    }

    /**
     * Writes the risk row, replacing any existing one, unless the stored row for this type is
     * IGNORED. In that case nothing is written and -1 is returned, so once a risk is ignored this
     * method cannot overwrite it. Type is stored by name and status by ordinal.
     */
    public long insertRisk(ThreatEntry riskInfo){
        // Read before the connection check; getRiskByType opens the connection itself and returns
        // null on any failure, which lets the write go ahead.
        ThreatEntry existingRisk = getRiskByType(riskInfo.getRisk());
        long result = -1;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            if(existingRisk == null || existingRisk.getStatus() != ThreatStatus.IGNORED) {
                Log.e("AV", "insert (" + riskInfo.getRisk().name() + " )");


                ContentValues vals = new ContentValues();
                vals.put("column_risk_type", riskInfo.getRisk().name());
                vals.put("column_risk_title", riskInfo.getTitle());
                vals.put("column_risk_desc", riskInfo.getDescription());
                vals.put("column_risk_level", riskInfo.getLevel());
                vals.put("column_risk_score", riskInfo.getScore());
                vals.put("column_risk_time", riskInfo.getTime());
                vals.put("column_risk_state", riskInfo.getStatus().ordinal());


                result = database.insertWithOnConflict("table_risk", null, vals, SQLiteDatabase.CONFLICT_REPLACE);

                if (result == -1) {
                    Log.e("AV", "insert(" + riskInfo.getRisk().name() + " ) failed.");
                }
            }
        } catch(Exception e) {
        }
        return result;
    }

    /**
     * Returns a ThreatEntry built from the stored rows of this type, or null when there are none
     * or on error. The type name must still be a RiskType constant and the status ordinal must be
     * in range, or the read is abandoned.
     */
    public ThreatEntry getRiskByType(RiskType riskType){
        ThreatEntry risk = null;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            String[] argument = new String[]{riskType.name()};

            final String ORDER_BY = "column_risk_score DESC";

            Cursor cursor = database.query("table_risk", riskColumns,
                    "column_risk_type = ?", argument, null, null, ORDER_BY);

            cursor.moveToFirst();

             while (!cursor.isAfterLast()) {
                risk = new ThreatEntry();
                risk.setRisk(RiskType.valueOf(cursor.getString(cursor.getColumnIndex("column_risk_type"))));
                 risk.setTitle(cursor.getString(cursor.getColumnIndex("column_risk_title")));
                 risk.setDescription(cursor.getString(cursor.getColumnIndex("column_risk_desc")));
                 risk.setLevel(cursor.getInt(cursor.getColumnIndex("column_risk_level")));
                 risk.setTime(cursor.getLong(cursor.getColumnIndex("column_risk_time")));
                 risk.setStatus(ThreatStatus.values()[cursor.getInt(cursor.getColumnIndex("column_risk_state"))]);
                 risk.setScore(cursor.getInt(cursor.getColumnIndex("column_risk_score")));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return  risk;
    }

    /**
     * Deletes all rows of the type and commits only if at least one row went. When nothing
     * matched, the transaction ends unmarked, which rolls back an empty change.
     */
    public void deleteRiskByType(RiskType riskType){
        String[] argument = new String[]{riskType.name()};
        Log.e("AV",  "delete (" + riskType.name() + " )");
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            database.beginTransaction();
            int flag = database.delete("table_risk", "column_risk_type = ?", argument);
            if(flag > 0) {
                Log.e("AV", "add diamond by remove risk " + riskType.name());
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
        }
        finally {
            endDatabaseTransaction(database);
        }
    }

    /**
     * Marks every row of the type RESOLVED unless its stored status is IGNORED, in which case
     * nothing is written. Returns 0 on every path, including errors.
     */
    public long resolveRisk(RiskType riskType){
        ThreatEntry risk = getRiskByType(riskType);
        if(risk != null && risk.getStatus() == ThreatStatus.IGNORED) {
            return 0;
        }

        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
            String[] argument = new String[]{riskType.name()};
            Log.e("AV",  "delete (" + riskType.name() + " )");

            database.beginTransaction();
            ContentValues vals = new ContentValues();

            vals.put("column_risk_state", ThreatStatus.RESOLVED.ordinal());
            database.updateWithOnConflict("table_risk", vals, "column_risk_type = ?", argument, SQLiteDatabase.CONFLICT_REPLACE);
            database.setTransactionSuccessful();

        } catch (Exception e) {
        }
        finally {
            endDatabaseTransaction(database);
        }
        return 0;
    }

    /**
     * Risks whose level equals the code, highest score first; the rows read before any failure are
     * returned.
     */
    public List<ThreatEntry> getRisksByLevel(int riskLevelCode){
        List<ThreatEntry> risks = new ArrayList<>();
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            String[] argument = new String[]{String.valueOf(riskLevelCode)};

            final String ORDER_BY = "column_risk_score DESC";

            Cursor cursor = database.query("table_risk", riskColumns,
                    "column_risk_level = ?", argument, null, null, ORDER_BY);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ThreatEntry risk = new ThreatEntry();
                risk.setRisk(RiskType.valueOf(cursor.getString(cursor.getColumnIndex("column_risk_type"))));
                risk.setTitle(cursor.getString(cursor.getColumnIndex("column_risk_title")));
                risk.setDescription(cursor.getString(cursor.getColumnIndex("column_risk_desc")));
                risk.setLevel(cursor.getInt(cursor.getColumnIndex("column_risk_level")));
                risk.setTime(cursor.getLong(cursor.getColumnIndex("column_risk_time")));
                risk.setStatus(ThreatStatus.values()[cursor.getInt(cursor.getColumnIndex("column_risk_state"))]);
                risk.setScore(cursor.getInt(cursor.getColumnIndex("column_risk_score")));
                risks.add(risk);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return risks;
    }

    /**
     * Adds a history row for the action, stamped with the current time. A disabled item records
     * nothing, and a null detail is stored as an empty string. The id is the millisecond time as
     * text followed by the item's name: at 12345 ms, an item named X gets "12345X". The clock is
     * read twice, so the id and the stored time can differ by a millisecond.
     */
    public void recordAction(ActionItem item, String detail) {
        if(!item.isEnable) {
            return;
        }

        ActionHistory history = new ActionHistory();
        history.setTime(System.currentTimeMillis());
        if (detail == null) {
            history.setActionTargetDetail("");
        } else {
            history.setActionTargetDetail(detail);
        }
        history.setActionId(String.valueOf(System.currentTimeMillis()) + item.name());

        history.setAction(item);
        insertActionHistory(history);
    }

    /**
     * Stores a WARNING black-list entry for the domain through insertWebFilterEntry, so its hit
     * count goes up by one. The URL becomes the description, and the user id is the fixed text
     * "uId". A category id that isn't an integer throws NumberFormatException, which is not caught
     * here.
     */
    public void recordWebFilterBlock(String domain, CategoryResult warning){
        String detail = warning.getUrl();
        WarningAction warningAction = WarningAction.WARNING;
        long timestamp = System.currentTimeMillis();
        int categoryCode = Integer.valueOf(warning.getCategoryId());
        int localCategoryCode = 0;
        // map the category code to the local category it belongs to
        for (FilterCategory value : FilterCategory.values()) {
            int[] newCategories = value.getArrayCategory();
            for(int code : newCategories) {
                if(code == categoryCode) {
                    localCategoryCode = value.ordinal();
                    break;
                }
            }
        }

        // The same ordinal is stored twice: as an int in category and as text in
        // webfiltercategory, the column getWebFilterEntries filters on.
        String category = String.valueOf(localCategoryCode);

        DomainRecord record = new DomainRecord();
        record.setDomain(domain);
        record.setUserId("uId");
        record.setDescription(detail);
        record.setCategory(localCategoryCode);
        record.setWebFilterCategory(category);
        record.setState(warningAction);
        record.setTimestamp(timestamp);
        insertWebFilterEntry(record);
    }

    /**
     * Counts the rows getRiskyPaymentApps would return: app_type 1, payment_risk other than "[]",
     * and payment_is_trusted 0. Returns 0 on error.
     */
    public int countRiskyPaymentApps() {

        int result = 0;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
            Log.d("AV", "counting risky payment app");

            String[] argument = new String[]{String.valueOf(1), "[]"};
            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    "app_type = ? AND payment_risk != ? AND payment_is_trusted = 0", argument, null, null, null);

            result = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
        }

        return result;

    }

    /**
     * Writes a device row, replacing one that clashes on a unique column, and returns the row id
     * or -1.
     */
    public long insertDevice(DeviceInfo device) {
        long result = -1;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            Log.e("AV",  "insert (" + device.getDeviceId() + " )");

            ContentValues vals = new ContentValues();
            vals.put("device_id", device.getDeviceId());
            vals.put("manufacturer", device.getManufacturer());
            vals.put("device_type", device.getDeviceType());
            vals.put("nickname", device.getNickname());
            vals.put("small_icon", device.getSmallIcon());
            vals.put("large_icon", device.getLargeIcon());
            vals.put("bcp_reg_id", device.getBcpRegId());
            vals.put("gcm_reg_id", device.getGcmRegId());
            vals.put("recent_latitude", device.getLatitude());
            vals.put("recent_longitude", device.getLongitude());


            result = database.insertWithOnConflict("table_device_list", null, vals, SQLiteDatabase.CONFLICT_REPLACE);

            if (result == -1) {
                Log.e("AV", "insert(" + device.getDeviceId() + " ) failed.");
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Every stored device, built by position from deviceColumns, with the last two columns read as
     * doubles. If reading fails, the devices read so far are returned.
     */
    public List<DeviceInfo> getDevices() {
        List<DeviceInfo> devices = new ArrayList<>();
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            Cursor cursor = database.query("table_device_list", deviceColumns,
                    null, null, null, null, null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                // bcp_reg_id (index 7) is passed before gcm_reg_id (index 6). Keep this in step
                // with the DeviceInfo constructor's parameters and with deviceColumns.
                devices.add(new DeviceInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(7),cursor.getString(6), cursor.getDouble(8), cursor.getDouble(9)));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }

        return devices;
    }

    /**
     * Removes every device row in one transaction.
     */
    public void clearDevices() {
        Log.e("AV",  "delete (table_device_list )");
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            database.beginTransaction();
            database.delete("table_device_list", null, null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }
        finally {
            endDatabaseTransaction(database);
        }
    }

    /**
     * Sets the latest coordinates of the device with this id, under the instance lock. Returns
     * rows changed: 0 when the device isn't stored, because no row is inserted here.
     */
    public synchronized long updateDeviceLocation(String deviceId, double latitude, double longitude) {
        long result = -1;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            String[] argument = new String[]{ deviceId };

            ContentValues vals = new ContentValues();
            vals.put("recent_latitude", latitude);
            vals.put("recent_longitude", longitude);

            result = database.updateWithOnConflict("table_device_list", vals, "device_id = ?", argument, SQLiteDatabase.CONFLICT_REPLACE);

            if (result == -1) {
                Log.e("AV", "insert(" + deviceId + " ) failed.");
            }
        } catch(Exception e) {
        }
        return result;
    }

    /**
     * Payment apps (app_type 1) in two passes, each lowest risk_score first. Apps with recorded
     * activities (payment_risk not "[]") come first, then those whose payment_risk is "[]",
     * whatever their trust flag. If the second query fails, the list holds only the first group.
     */
    public List<NewAppInfo> getPaymentApps(int sortType) {
        List<NewAppInfo> paymentapps = new ArrayList<>();
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            final String ORDER_BY = "risk_score";
            String[] args = new String[] { String.valueOf(1), "[]" };

            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    "app_type = ? AND payment_risk != ?", args, null, null, ORDER_BY);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NewAppInfo appInfo = cursorToAppInfo(cursor);

                paymentapps.add(appInfo);
                cursor.moveToNext();
            }
            cursor.close();


            String[] args2 = new String[] { String.valueOf(1), "[]" };

            Cursor cursor2 = database.query("Antivirus", antivirusColumns,
                    "app_type = ? AND payment_risk = ?", args2, null, null, ORDER_BY);

            cursor2.moveToFirst();
            while (!cursor2.isAfterLast()) {
                NewAppInfo appInfo = cursorToAppInfo(cursor2);

                paymentapps.add(appInfo);
                cursor2.moveToNext();
            }
            cursor2.close();

        } catch (Exception e) {
        }

        return paymentapps;

    }

    /**
     * Like getPaymentApps, but the first pass keeps only apps marked trusted (payment_is_trusted
     * not 0) among those with activities. The second still adds every app with "[]", so untrusted
     * apps with activities are the ones left out.
     */
    public List<NewAppInfo> getPaymentAppsByTrust(int sortType) {
        List<NewAppInfo> paymentapps = new ArrayList<>();
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            final String ORDER_BY = "risk_score";
            String[] args = new String[] { String.valueOf(1), "[]" };

            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    "app_type = ? AND payment_risk != ? AND payment_is_trusted != 0", args, null, null, ORDER_BY);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NewAppInfo appInfo = cursorToAppInfo(cursor);

                paymentapps.add(appInfo);
                cursor.moveToNext();
            }
            cursor.close();


            String[] args2 = new String[] { String.valueOf(1), "[]" };

            Cursor cursor2 = database.query("Antivirus", antivirusColumns,
                    "app_type = ? AND payment_risk = ?", args2, null, null, ORDER_BY);

            cursor2.moveToFirst();
            while (!cursor2.isAfterLast()) {
                NewAppInfo appInfo = cursorToAppInfo(cursor2);

                paymentapps.add(appInfo);
                cursor2.moveToNext();
            }
            cursor2.close();

        } catch (Exception e) {
        }

        return paymentapps;

    }

    /**
     * Payment apps with recorded activities that are not marked trusted, lowest risk_score first.
     */
    public List<NewAppInfo> getRiskyPaymentApps() {
        List<NewAppInfo> apps = new ArrayList<>();
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            final String ORDER_BY = "risk_score";
            String[] args = new String[] { String.valueOf(1), "[]" };

            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    "app_type = ? AND payment_risk != ? AND payment_is_trusted = 0", args, null, null, ORDER_BY);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NewAppInfo appInfo = cursorToAppInfo(cursor);

                apps.add(appInfo);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
        }

        return apps;

    }

    /**
     * Returns the payment row (app_type 1) for the package, the lowest risk_score if several
     * exist. Returns null when the package is missing or has another app_type.
     */
    public NewAppInfo getPaymentAppByPackage(String packageName) {
        NewAppInfo appInfo = null;
        List<NewAppInfo> paymentApps = new ArrayList<>();
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            final String ORDER_BY = "risk_score";
            String[] args = new String[] { "1", packageName };
            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    "app_type = ? and package_name = ?", args, null, null, ORDER_BY);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                paymentApps.add(cursorToAppInfo(cursor));
                cursor.moveToNext();
            }
            cursor.close();

            if(paymentApps.size() >0) {
                appInfo = paymentApps.get(0);
            }

        } catch (Exception e) {
        }
        return appInfo;

    }

    /**
     * Reads pages from the given browser content provider, not from this database, keeping rows
     * whose bookmark column is 0. Only title, url and favicon are read. The outer moveToNext moves
     * onto the first row, and the inner loop walks every row to the end. A null cursor gives an
     * empty list, and query errors are not caught here.
     */
    public List<WebPageInfo> getBrowserBookmarks(Context context, Uri browserBookmarksUri) {
        List<WebPageInfo> infos = new ArrayList<>();

        String[] columns = new String[]{
                "title", "url", "favicon", "_id", "visits"
        };

        Cursor cursor = context.getContentResolver().query(browserBookmarksUri, columns, "bookmark = 0", null, null);
        while (cursor != null && cursor.moveToNext()) {
            while(!cursor.isAfterLast()) {
                WebPageInfo webPageInfo = new WebPageInfo();
                webPageInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                webPageInfo.setUrl(cursor.getString(cursor.getColumnIndex("url")));

                try {
                    webPageInfo.setFavicon(cursor.getBlob(cursor.getColumnIndex("favicon")));
                } catch (SQLiteException e) {
                    // A favicon that can't be read as a blob is stored as null instead of dropping
                    // the page.
                    webPageInfo.setFavicon((byte[]) null);
                }
                infos.add(webPageInfo);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return infos;
    }


    /**
     * Stores one history row; the action goes in by name and the detail text goes into the
     * package-name column. Returns the row id, or -1 on failure.
     */
    public long insertActionHistory(ActionHistory history) {
        long result = -1;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            ContentValues vals = new ContentValues();
            vals.put("column_history_action_id", history.getActionId());
            vals.put("column_history_action", history.getAction().name());
            vals.put("column_history_action_time", history.getTime());
            vals.put("column_history_risk_package_name", history.getActionTargetDetail());

            result = database.insertWithOnConflict("table_risk_history", null, vals, SQLiteDatabase.CONFLICT_REPLACE);

            if (result == -1) {
                Log.e("AV",  "insert(" + history.getActionId() + " ) failed.");
            }
        } catch(Exception e) {
        }
        return result;
    }

    /**
     * History rows at or before the given millisecond time, newest first. A stored action name
     * that is no longer an ActionItem constant stops the read, and the rows read so far are
     * returned.
     */
    public List<ActionHistory> getActionHistoryUntil(long time) {
        List<ActionHistory> histories = new ArrayList<>();
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            String[] args = new String[] { String.valueOf(time) };
            Cursor cursor = database.query("table_risk_history", riskHistoryColumns,
                    "column_history_action_time <= ?", args, null, null, "column_history_action_time DESC");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                ActionHistory history = new ActionHistory();
                history.setActionId(cursor.getString(cursor.getColumnIndex("column_history_action_id")));
                history.setAction(ActionItem.valueOf(cursor.getString(cursor.getColumnIndex("column_history_action"))));
                history.setTime(cursor.getLong(cursor.getColumnIndex("column_history_action_time")));
                history.setActionTargetDetail(cursor.getString(cursor.getColumnIndex("column_history_risk_package_name")));
                histories.add(history);
                cursor.moveToNext();
            }

            cursor.close();
        } catch(Exception e) {
        }
        return histories;
    }

    /**
     * Returns the newest history row for the item, using the same orderBy-with-LIMIT form as
     * getLatestBackupRecord, or null when there is none.
     */
    public ActionHistory getLatestActionHistory(ActionItem item){
        ActionHistory history = null;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            String[] argument = new String[]{String.valueOf(item.name())};
            Cursor cursor = database.query("table_risk_history", riskHistoryColumns,
                    "column_history_action == ?", argument, null, null, "column_history_action_time DESC Limit 1");

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                history = new ActionHistory();
                history.setActionId(cursor.getString(cursor.getColumnIndex("column_history_action_id")));
                history.setAction(ActionItem.valueOf(cursor.getString(cursor.getColumnIndex("column_history_action"))));
                history.setTime(cursor.getLong(cursor.getColumnIndex("column_history_action_time")));
                history.setActionTargetDetail(cursor.getString(cursor.getColumnIndex("column_history_risk_package_name")));
                cursor.moveToNext();
            }
            cursor.close();
        } catch(Exception e) {
        }
        return history;
    }

    /**
     * Package names of every app row, smallest APK first. Position 1 is package_name because the
     * projection lists _id first.
     */
    public List<String> getAllAppPackageNames() {
        List<String> infos = new ArrayList<String>();

        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            final String ORDER_BY = "apk_size";
            Cursor cursor = database.query("Antivirus", new String[]{
                            "_id",
                            "package_name"},
                    null, null, null, null, ORDER_BY);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                infos.add(cursor.getString(1));
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
        }

        return infos;
    }


    /**
     * Deletes the item's history rows whose detail equals detail exactly; a disabled item is
     * skipped, as in recordAction. recordAction stores a null detail as "", so pass "" to reach
     * those rows. A null detail here makes the argument bind fail, and the exception is swallowed.
     */
    public void deleteActionHistory(ActionItem item, String detail) {

        if(!item.isEnable) {
            return;
        }

        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            String[] args = new String[] { item.name(), detail };

            database.beginTransaction();
            database.delete("table_risk_history", "column_history_action=? AND column_history_risk_package_name=?", args);
            database.setTransactionSuccessful();

        } catch (Exception e) {
        } finally {
            endDatabaseTransaction(database);
        }
    }
    /**
     * Apps whose app_is_trusted or payment_is_trusted flag is 1, lowest risk_score first.
     */
    public List<NewAppInfo> getTrustedApps() {
        List<NewAppInfo> infos = new ArrayList<>();

        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            final String ORDER_BY = "risk_score";
            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    "payment_is_trusted = 1 or app_is_trusted = 1", null, null, null, ORDER_BY);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NewAppInfo appInfo = cursorToAppInfo(cursor);
                infos.add(appInfo);
                cursor.moveToNext();
            }

            cursor.close();
        } catch (Exception e) {
        }
        return infos;
    }

    /**
     * Two groups in one query, lowest score first. The first is non-payment apps (app_type 0)
     * scoring below the threshold and not trusted. The second is payment apps (app_type 1) with no
     * recorded activities and not payment-trusted. The single ? binds only the threshold. For
     * example, with score 3, an untrusted app_type 0 app scoring 2 is returned, while one scoring
     * 3 is not.
     */
    public List<NewAppInfo> getLowScoreApps(int score) {
        List<NewAppInfo> apps = new ArrayList<>();

        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            String[] argument = new String[]{String.valueOf(score)};

            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    "(app_type = 0 and risk_score < ? and app_is_trusted = 0 ) or (app_type = 1 and payment_risk = '[]' and payment_is_trusted = 0)"

                    , argument, null, null, "risk_score");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NewAppInfo appInfo = cursorToAppInfo(cursor);
                apps.add(appInfo);
                cursor.moveToNext();
            }

            cursor.close();
        } catch (Exception e) {
        }

        return apps;
    }


    /**
     * Stores the domain with the current time, replacing a row that clashes on a unique column,
     * and returns the row id or -1.
     */
    public long addWhiteListDomain(String domain){
        long result = -1;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            ContentValues vals = new ContentValues();
            vals.put("domain", domain);
            vals.put("ignore_time", System.currentTimeMillis());

            result = database.insertWithOnConflict("table_webfilter_white_list", null, vals, SQLiteDatabase.CONFLICT_REPLACE);

            if (result == -1) {
                Log.e("AV",  "insert ( " + domain + " ) failed.");
            }
        } catch(Exception e) {
        }
        return result;
    }

    /**
     * True only when a white-list row's domain equals the query exactly; no suffix or subdomain
     * matching is done. Returns false on error.
     */
    public boolean isDomainWhitelisted(String query) {
       boolean whitelisted = false;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            String[] args = new String[] { query };
            Cursor cursor = database.query("table_webfilter_white_list", whiteListColumns,
                    "domain == ?", args, null, null, null);

            cursor.moveToFirst();
            whitelisted = !cursor.isAfterLast();
            cursor.close();
        } catch(Exception e) {
        }
        return whitelisted;
    }

    /**
     * Deletes each record's row by its did and timestamp together, all in one transaction under
     * the instance lock. A failure on any record rolls back the deletions already made; an empty
     * list commits nothing.
     */
    public synchronized void deleteDataCollections(List<DataCollectionRecord> records) {
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            database.beginTransaction();

            for(DataCollectionRecord record : records) {
                String[] argument = new String[]{ record.getDid(), String.valueOf(record.getTimestamp()) };

                database.delete("table_data_collection",
                        "column_did=? AND column_data_time=?", argument);

                Log.d("PkgUtils", "deleted row with did: " + record.getDid() + " timestamp: " + record.getTimestamp());
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            endDatabaseTransaction(database);
        }
    }

    /**
     * Deletes every advertisement row without a transaction.
     */
    public void clearAdvertisements(){
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
            database.delete("table_advertisement",null,null);
        }catch (Exception e){
        }

    }

    /**
     * Inserts or replaces each ad through one compiled statement in a single transaction. There is
     * no catch, so a failure, such as a null string field rejected by bindString, rolls back the
     * batch and then reaches the caller.
     */
    public void batchInsertAdvertisements(List<AdInfo> adInfos) {

        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
            database.beginTransaction();

            String sql = "INSERT OR REPLACE INTO table_advertisement (id, subject, description, imageIcon, imageBanner, link, rating) VALUES (?, ?, ?, ?, ?, ?, ?);";

            SQLiteStatement statement = database.compileStatement(sql);
            for (AdInfo info : adInfos) {
                statement.bindString(1, info.getId());
                statement.bindString(2, info.getSubject());
                statement.bindString(3, info.getDescription());
                statement.bindString(4, info.getImageIcon());
                statement.bindString(5, info.getImageBanner());
                statement.bindString(6, info.getLink());
                statement.bindDouble(7, info.getRating());
                statement.execute();
                statement.clearBindings();
            }
            database.setTransactionSuccessful();

        } finally {
            endDatabaseTransaction(database);
        }

    }

    /**
     * Reads every column by position, assuming the table's order matches the insert statement (id,
     * subject, description, icon, banner, link, rating). The rows read before any failure are
     * returned.
     */
    public List<AdInfo> getAdvertisements(){
        List<AdInfo> adInfoList = new ArrayList<>();
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
                Cursor cursor = database.query("table_advertisement", null, null, null, null, null, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String id = cursor.getString(0);
                    String subject = cursor.getString(1);
                    String description = cursor.getString(2);
                    String imageIcon = cursor.getString(3);
                    String imageBanner = cursor.getString(4);
                    String link = cursor.getString(5);
                    float rating = cursor.getFloat(6);

                    AdInfo newInfo = new AdInfo(id, subject, description, imageIcon, imageBanner, link, rating);
                    adInfoList.add(newInfo);
                    cursor.moveToNext();
                }
                cursor.close();

        }catch (Exception e){
        }

        return adInfoList;
    }

    /**
     * Untrusted apps whose risk_score equals level exactly. The query runs only when the scan
     * sensitivity is at most level; otherwise the list is empty.
     */
    public List<NewAppInfo> getGraywareAppsAtLevel(int level) {
        List<NewAppInfo> graywareList = new ArrayList<>();
        if (AppDataHelper.getScanSensitivityLevel() <= level) {
            try {
                if (database == null) {
                    database = helper.getWritableDatabase();
                }

                final String ORDER_BY = "risk_score";
                String[] argument = new String[]{String.valueOf(level)};

                Cursor cursor = database.query("Antivirus", antivirusColumns,
                        "risk_score == ? and app_is_trusted = 0", argument, null, null, ORDER_BY);
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    NewAppInfo appInfo = cursorToAppInfo(cursor);
                    graywareList.add(appInfo);
                    cursor.moveToNext();
                }

                cursor.close();
            } catch (Exception e) {
            }
        }
        Log.d("AV","Grayware List size: " + graywareList.size());
        return graywareList;
    }

    /**
     * Stores a risky file path with its virus name, replacing a row that clashes on a unique
     * column. Returns the row id, or -1 on failure, which is logged in both failure paths.
     */
    public long insertSdCardRiskyFile(String filePath, String virusName){
        long result = -1;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            ContentValues vals = new ContentValues();
            vals.put("filePath", filePath);
            vals.put("virusName", virusName);

            result = database.insertWithOnConflict("table_sd_card_risky_file", null, vals, SQLiteDatabase.CONFLICT_REPLACE);

            if (result == -1) {
                Log.e("AV",  "insert(" + filePath + " ) failed.");
            }
        } catch(Exception e) {
            Log.e("AV",  "insert(" + filePath + " ) failed.");
        }
        return result;
    }
    /**
     * Maps each stored file path to its virus name; if two rows share a path, the later one read
     * overwrites the earlier in the map.
     */
    public Map<String, String> getSdCardRiskyFiles(){
        Map<String, String> result = new HashMap<>();
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
            Log.d("AV", "get table_sd_card_risky_file failed!");
            Cursor cursor = database.query("table_sd_card_risky_file", sdCardColumns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result.put(cursor.getString(0), cursor.getString(1));
                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Removes the row for one file path in its own transaction.
     */
    public void deleteSdCardRiskyFile(String filePath) {
        Log.e("AV",  "delete (table_sd_card_risky_file )");
        try {
            String[] argument = new String[]{ filePath };
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            database.beginTransaction();
            database.delete("table_sd_card_risky_file", "filePath=?", argument);
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }
        finally {
            endDatabaseTransaction(database);
        }
    }

    /**
     * Removes every risky-file row in one transaction.
     */
    public void clearSdCardRiskyFiles() {
        Log.e("AV",  "delete (table_sd_card_risky_file )");
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            database.beginTransaction();
            database.delete("table_sd_card_risky_file", null, null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }
        finally {
            endDatabaseTransaction(database);
        }
    }

    /**
     * Stores an ignored app's label, package and md5 in its own table, apart from the Antivirus
     * rows. Returns the row id, or -1 on failure.
     */
    public long insertIgnoredApp(String displayname, String packagename, String md5){
        long result = -1;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            ContentValues vals = new ContentValues();
            vals.put("ignoredDisPlayName", displayname);
            vals.put("ignoredPackageName", packagename);
            vals.put("ignoredMd5", md5);

            result = database.insertWithOnConflict("table_ignored_apps", null, vals, SQLiteDatabase.CONFLICT_REPLACE);

            if (result == -1) {
                Log.e("AV",  "insert(" + md5 + ": " + packagename + " ) failed.");
            }
        } catch(Exception e) {
            Log.e("AV",  "insert(" + md5 + ": " + packagename + " ) failed.");
        }
        return result;
    }

    /**
     * Builds minimal NewAppInfo objects holding only package name, label and md5. Every other
     * field keeps whatever the constructor sets.
     */
    public List<NewAppInfo> getIgnoredApps() {
        List<NewAppInfo> result = new ArrayList<>();
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
            Cursor cursor = database.query("table_ignored_apps", null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NewAppInfo ignored = new NewAppInfo("", cursor.getString(cursor.getColumnIndex("ignoredPackageName")));
                ignored.setAppLabel(cursor.getString(cursor.getColumnIndex("ignoredDisPlayName")));
                ignored.setMd5(cursor.getString(cursor.getColumnIndex("ignoredMd5")));
                result.add(ignored);
                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Selects the same rows as getTrustedApps, in the same risk_score order.
     */
    public List<NewAppInfo> getVerifiedApps() {
        List<NewAppInfo> infos = new ArrayList<>();

        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            final String ORDER_BY = "risk_score";
            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    "app_is_trusted = 1 or payment_is_trusted = 1" , null, null, null, ORDER_BY);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NewAppInfo appInfo = cursorToAppInfo(cursor);
                infos.add(appInfo);
                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
        }

        return infos;
    }

    /**
     * Selects rows by the locked flag (true for app_is_locked = 1, false for 0), lowest risk_score
     * first, leaving out this app's own package.
     */
    public List<NewAppInfo> getLockedApps(boolean onlyLocked) {
        List<NewAppInfo> infos = new ArrayList<NewAppInfo>();

        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
            String where;
            if(onlyLocked){
                where = "app_is_locked = 1";
            }else{
                where = "app_is_locked = 0";
            }

            final String ORDER_BY = "risk_score";
            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    where, null, null, null, ORDER_BY);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NewAppInfo appInfo = cursorToAppInfo(cursor);
                // Ignore self package name
                if(!AntivirusApp.getAppContext().getPackageName().equals(appInfo.getPackageName())) {
                    infos.add(appInfo);
                }
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
        }
        return infos;
    }

    public void clearIgnoredApps() {
        Log.e("AV",  "delete (table_ignored_apps )");
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
            database.beginTransaction();
            database.delete("table_ignored_apps", null, null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }
        finally {
            endDatabaseTransaction(database);
        }

    }


    /**
     * Every app row except this app's own package, smallest APK first. Like getNonSystemApps, it
     * blocks until AppPermissionPopulator has run over the same objects.
     */
    public List<NewAppInfo> getAllAppsExcludingSelf() {
        List<NewAppInfo> infos = new ArrayList<>();

        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
            final String ORDER_BY = "apk_size";
            Cursor cursor = database.query("Antivirus", antivirusColumns,
                    null, null, null, null, ORDER_BY);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Log.d("AV", "App = " + cursor.getString(4) + " " + cursor.getInt(7));
                NewAppInfo appInfo = cursorToAppInfo(cursor);
                if(!AntivirusApp.getAppContext().getPackageName().equals(appInfo.getPackageName())) {
                    infos.add(appInfo);
                }
                cursor.moveToNext();
            }
            cursor.close();

            Thread t = new Thread(new AppPermissionPopulator(new ArrayList<NewAppInfo>(infos)));
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
        }

        return infos;
    }

    /**
     * Writes only the locked flag for the package; returns 0 when no row has that package and -1
     * after an exception.
     */
    public long updateAppLock(NewAppInfo info) {
        long result = -1;
        try {
            if (database == null) {
                database = helper.getWritableDatabase();
            }

            ContentValues vals = new ContentValues();

            vals.put("app_is_locked", info.isChecked());
            result = database.update("Antivirus", vals, "package_name = ?", new String[]{info.getPackageName()});
            if (result == -1 || result == 0) {
                Log.e("AV",  "replacing (" + info.getPackageName() + " failed.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** Keeps the risk's row but marks it IGNORED, so resolveRisk leaves it alone. */
    public void ignoreRisk(RiskType riskType) {
        ThreatEntry risk = getRiskByType(riskType);
        if (risk != null) {
            risk.setStatus(ThreatStatus.IGNORED);
            // insertRisk checks the stored row first. It is not yet IGNORED, so the row is
            // rewritten with IGNORED, and later insertRisk calls for this type write nothing.
            insertRisk(risk);
        }
    }

    /** The overlay's ignore: the app's payment risk is trusted from now on. */
    public void ignorePackage(String packageName) {
        NewAppInfo info = getAppInfo(packageName);
        if (info != null) {
            info.setHidden(true);
            // updateAppInfo writes back every column it covers, using values just read through
            // cursorToAppInfo, not only the hidden flag. A version that the stored row lacked is
            // saved from PackageUtils at this point.
            updateAppInfo(info);
        }
    }

    public boolean isPackageIgnored(String packageName) {
        NewAppInfo info = getAppInfo(packageName);
        // True only when a row exists and its payment_is_trusted column holds a non-zero value.
        return info != null && info.isHidden();
    }

    /** Records a task by its key as started now. */
    public long saveTask(String taskName) {
        // Only key and start time are set. State and priority keep AppTask's defaults, and
        // insertTask needs a non-null state, or it returns -1.
        AppTask task = new AppTask();
        task.key = taskName;
        task.startTime = System.currentTimeMillis();
        return insertTask(task);
    }
}
