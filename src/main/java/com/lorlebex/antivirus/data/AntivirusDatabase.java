/*
 * Stores and reads the antivirus app's local records in SQLite: scanned apps with their risk,
 * trust, lock and certificate data, plus backup history, web-filter black and white lists,
 * background tasks, risks, action history, devices, advertisements, SD-card findings and ignored
 * apps. Each data method opens the shared writable connection on first use, then runs its query or
 * write. Multi-row writes run inside one transaction that closeTransaction ends, so a failure part
 * way through rolls the whole batch back. String arrays are stored as JSON text and booleans as 0
 * or 1; some enums are stored by name, others by ordinal. cursorToAppInfo turns an app row back
 * into a NewAppInfo, and most methods swallow errors and return an empty list, null, 0 or -1.
 */
package com.lorlebex.antivirus.data;

import android.content.ContentResolver;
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
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.task.TaskState;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AppPermissionPopulator;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;
import com.lorlebex.antivirus.webfilter.UrlQueryResult;
import com.lorlebex.antivirus.webfilter.WebFilterBlackItem;
import com.lorlebex.antivirus.webfilter.FilterCategory;
import com.lorlebex.sdk.data.AppCertificate;
import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.LegitState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance wraps one helper and one lazily opened connection that every method shares. All
 * queries that feed cursorToAppInfo project appInfoColumns, so it can find each column it reads by
 * name.
 */
public class AntivirusDatabase {
    /**
     * Created by the constructor. Each method asks it for the writable database whenever the
     * database field is still null.
     */
    private AntivirusDatabaseHelper databaseHelper;
    /**
     * Shared connection. It stays null until open() or the first data method calls
     * getWritableDatabase(). From then on every read and write, including those inside
     * transactions, goes through this one object, so a transaction begun by one method also covers
     * writes made by methods it calls on the same thread.
     */
    private SQLiteDatabase database = null;

    /**
     * Projection for every Antivirus query that feeds cursorToAppInfo. Some code also reads this
     * cursor by position: index 4 is display_name and index 7 is app_is_system, so reordering the
     * array changes those reads. The put calls in insertAppInfo show which NewAppInfo value each
     * column actually holds.
     */
    private String[] appInfoColumns = {
            "_id",
            "md5",
            "apk_path",
            "package_name",
            "display_name",
            "risk_score",
            "apk_size",
            "app_is_system",
            "app_is_local_scanned",
            "app_is_trusted",
            "app_is_locked",
            "apk_version",
            "app_type",
            "payment_risk",
            "payment_is_trusted",
            "virus_name",
            "permissions",
            "summary",
            "cert_list",
            "app_is_legit",
    };

    /**
     * Columns read by getLatestBackupRecord. action_type and action_category hold enum names, so
     * valueOf can rebuild them; the two totals are longs.
     */
    private String[] backupColumns = {
            "_id",
            "action_time",
            "action_type",
            "action_category",
            "action_total_completed",
            "action_total_incompleted"
    };

    /**
     * Columns of the web-filter black list. state holds a WebFilterBlackItem.State ordinal, while
     * timestamp and count are read back as strings and parsed with Long.valueOf and
     * Integer.valueOf.
     */
    private String[] webFilterColumns = {
            "domain",
            "userid",
            "category",
            "desc",
            "webfiltercategory",
            "state",
            "timestamp",
            "count"
    };

    /**
     * Columns of table_task. column_task_state holds a TaskState ordinal, and column_task_name is
     * the key that getTask, updateTask and deleteTask match on.
     */
    private String[] taskColumns = {
            "column_task_name",
            "column_task_time",
            "column_task_state",
            "column_task_priority"
    };

    /**
     * Columns of table_risk. column_risk_type holds a RiskType name and column_risk_state a
     * Risk.RiskState ordinal, so reordering that enum changes the meaning of stored rows.
     */
    private String[] riskColumns = {
            "column_risk_type",
            "column_risk_title",
            "column_risk_desc",
            "column_risk_score",
            "column_risk_level",
            "column_risk_state",
            "column_risk_time"
    };

    /**
     * Columns of table_risk_history. The action column holds an ActionHistory.Action name, and the
     * package column holds "" when recordAction had no package.
     */
    private String[] historyColumns = {
            "column_history_action_id",
            "column_history_action",
            "column_history_action_time",
            "column_history_risk_package_name"
    };

    /**
     * getDevices reads these by position, so the order of this array is the order of its
     * positional getString and getDouble calls; the last two are read as doubles.
     */
    private String[] deviceColumns = {
            "device_id",
            "manufacturer",
            "device_type",
            "nickname",
            "small_icon",
            "large_icon",
            "gcm_reg_id",
            "bcp_reg_id",
            "recent_latitude",
            "recent_longitude"
    };
    /**
     * Columns of the web-filter white list. isDomainWhitelisted only tests whether any row exists
     * for the domain.
     */
    private String[] webFilterWhiteColumns = {
            "domain",
            "ignore_time"
    };
    private String[] dataCollectionColumns = {
            "column_data_type",
            "column_did",
            "column_aid",
            "column_ad_id",
            "column_data_time",
            "column_data_placement"
    };

    /**
     * Columns of the SD-card findings table, read by position in getSdCardRiskyFiles: index 0 is
     * the path and index 1 the virus name.
     */
    private String[] sdCardColumns = {
            "filePath",
            "virusName"
    };

    /**
     * Columns of table_ignored_apps. getIgnoredApps reads them by name through a null projection.
     */
    private String[] ignoredAppColumns = {
            "ignoredDisPlayName",
            "ignoredPackageName",
            "ignoredMd5"
    };

    /**
     * Builds a helper for the given context. No connection is opened here; that waits for open()
     * or the first data method.
     */
    public AntivirusDatabase(Context context) {
        if (databaseHelper == null) {
            databaseHelper = new AntivirusDatabaseHelper(context);
        } else {
            databaseHelper.close();
            databaseHelper = new AntivirusDatabaseHelper(context);
        }
    }


    /**
     * Synchronized so that two concurrent calls to open() do not both assign the field. If
     * getWritableDatabase throws an SQLException, the stack trace is printed and the field stays
     * null, so the next data method tries to open the connection again.
     */
    public synchronized void open(Context context) {
        if (database == null) {
            try {
                database = databaseHelper.getWritableDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
                if (database != null) {
                    database.close();
                    databaseHelper.close();
                    database = null;
                }
            }
        }
    }

    /**
     * Ends a transaction begun by the caller. SQLiteDatabase commits only if
     * setTransactionSuccessful() ran on this thread before this call; otherwise every write since
     * beginTransaction() is rolled back. Errors from endTransaction are logged, not rethrown, so
     * the caller's finally block always completes.
     */
    // Not synchronized: a task holding the connection must end its transaction while a synchronized
    // method waits for that connection (else both wait for ever).
    private void closeTransaction(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Exception e) {
                Log.d("AV", e.getLocalizedMessage());
            }
        }
    }

    /**
     * save the list of AppInfo to database
     */
    public boolean saveAppInfoList(List<NewAppInfo> appInfoList) {
        Log.d("AV", "======> AppInfoDataSource.saveAppInfoList");
        // count starts at the list size and drops once per insert, so it reaches 0 only when the
        // loop has gone over every element. insertAppInfo catches its own errors, so a row that
        // failed to insert still counts.
        long count = appInfoList.size();
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            // insertAppInfo writes through the same connection on this thread, so each of its rows
            // joins this transaction and is committed together at setTransactionSuccessful, or not
            // at all.
            database.beginTransaction();
            for (NewAppInfo appInfo : appInfoList) {
                Log.d("AV", "saveNewAppInfoList = " + appInfo.getPackageName() + "," + appInfo.getMd5() + ", " + appInfo.getPriority() + ", " + appInfo.getVirusName() + " saved.");
                insertAppInfo(appInfo);
                count--;
            }
            database.setTransactionSuccessful();
        } finally {
            closeTransaction(database);
        }

        // With an empty list count starts at 0, so the method returns true without writing
        // anything.
        if (count == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * batch insert AppInfo into database. An app already stored keeps its row: only what its package
     * tells is updated, so the scan's and the user's columns (risk score, virus name, trust, lock)
     * stay.
     */
    public void batchInsertAppInfoList(List<NewAppInfo> appInfoList) {
        Log.d("AV", "==========> AppInfoDataSource.batchInsertAppInfoList");

        // Both statements are compiled once and reused for every element. The finally block closes
        // both, even after a failure.
        SQLiteStatement stmt = null;
        SQLiteStatement update = null;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            database.beginTransaction();

            stmt = database.compileStatement("INSERT OR REPLACE INTO Antivirus" +
                    " (package_name, " +
                    "display_name, " +
                    "apk_path, " +
                    "apk_size, " +
                    "apk_version, " +
                    "app_is_system, " +
                    "permissions, " +
                    "cert_list," +
                    "app_is_legit, " +
                    "app_is_trusted, " +
                    "payment_is_trusted, " +
                    "risk_score, " +
                    "app_is_locked" +
                    ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?,?,?, ?, ?);");
            // The update is tried first for each app. It refreshes only the columns the package
            // itself reports, and when it hits a row the insert is skipped. That keeps risk_score,
            // virus_name, md5, trust, hidden and lock values already stored for the package.
            update = database.compileStatement("UPDATE Antivirus SET display_name = ?, apk_path = ?," +
                    " apk_size = ?, apk_version = ?, app_is_system = ?, permissions = ? WHERE package_name = ?;");
            for (NewAppInfo appInfo : appInfoList) {
                // display_name comes from getPath and apk_version from getCategory, the same
                // mapping insertAppInfo uses. A null path becomes "" and a null category "n/a",
                // because bindString rejects null.
                update.bindString(1, appInfo.getPath() != null ? appInfo.getPath() : "");
                update.bindString(2, appInfo.getApkPath());
                update.bindLong(3, appInfo.getSize());
                update.bindString(4, appInfo.getCategory() != null ? appInfo.getCategory() : "n/a");
                update.bindLong(5, appInfo.isSystemApp() ? 1 : 0);
                update.bindString(6, toJsonArray(appInfo.getPermissions()));
                update.bindString(7, appInfo.getPackageName());
                // executeUpdateDelete returns the number of rows changed. For an app already
                // stored it gives 1 and the loop moves on; for a new package it gives 0 and falls
                // through to the insert.
                if (update.executeUpdateDelete() > 0) {
                    continue;
                }

                // For a new app all thirteen columns are bound. app_is_legit starts at
                // LegitState.UNKNOWN until a later update sets it; payment_is_trusted takes
                // isHidden and app_is_locked takes isChecked.
                stmt.bindString(1, appInfo.getPackageName());
                stmt.bindString(2, appInfo.getPath() != null ? appInfo.getPath() : "");
                stmt.bindString(3, appInfo.getApkPath());
                stmt.bindLong(4, appInfo.getSize());
                stmt.bindString(5, appInfo.getCategory() != null ? appInfo.getCategory() : "n/a");
                stmt.bindLong(6, appInfo.isSystemApp() ? 1 : 0);
                stmt.bindString(7, toJsonArray(appInfo.getPermissions()));
                stmt.bindString(8, AntivirusUtils.certificatesToJson(appInfo.getCertificates()));
                stmt.bindLong(9, LegitState.UNKNOWN.getValue());
                stmt.bindLong(10, appInfo.isTrusted() ? 1 : 0);
                stmt.bindLong(11, appInfo.isHidden() ? 1 : 0);
                stmt.bindLong(12, appInfo.getPriority());
                stmt.bindLong(13, appInfo.isChecked() ? 1 : 0);
                stmt.execute();
                // clearBindings resets the insert's parameters between apps. The update statement
                // needs no reset, because all seven of its parameters are rebound on each pass.
                stmt.clearBindings();
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // Any failure skips setTransactionSuccessful, so every row written so far in this
            // batch is rolled back, for example when bindString is given a null apk path or
            // package name. The error is only printed.
            e.printStackTrace();
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (update != null) {
                update.close();
            }
            closeTransaction(database);
        }
    }

    /**
     * Writes each package's md5 into its existing Antivirus row, all in one transaction. A package
     * with no row is left untouched, because the statement is an UPDATE and never inserts.
     */
    public void batchUpdateMd5(final Map<String, String> md5Map) {
        Log.d("AV", "==========> AppInfoDataSource.batchUpdateMD5InAppInfoList");
        // packageName and md5 live outside the loop so the constraint handler can report the entry
        // that was being written when it failed.
        String packageName = null;
        String md5 = null;
        SQLiteStatement stmt = null;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            database.beginTransaction();

            stmt = database.compileStatement("UPDATE Antivirus" +
                    " SET md5 = ? WHERE " +
                    "package_name = ?;");

            for (final String pkg : md5Map.keySet()) {
                packageName = pkg;
                md5 = md5Map.get(pkg);
                // A null md5 is not written, since bindString rejects null. The package is logged
                // and reported as an "error_md5" event, with "" + turning a null name into the
                // text "null", and the loop goes on.
                if (md5 != null) {
                    stmt.bindString(1, md5);
                    stmt.bindString(2, packageName);
                    stmt.execute();
                    stmt.clearBindings();
                } else {
                    Log.e("AV", pkg + "'s md5 is null");
                    Map<String, String> extras = new HashMap<>();
                    extras.put("package_name", "" + packageName);
                    AntivirusUtils.trackEvent("error_md5", extras);
                }
            }
            database.setTransactionSuccessful();
        } catch (final SQLiteConstraintException e) {
            // report which package failed to update
            Map<String, String> extras = new HashMap<>();
            extras.put("package_name", "" + packageName);
            extras.put("md5", md5);
            AntivirusUtils.trackEvent("error_md5_constraint", extras);
        } catch (final Exception e) {
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            closeTransaction(database);
        }
    }

    /**
     * update the existing database record
     */
    public boolean updateNewAppInfoList(List<NewAppInfo> appInfoList) {
        Log.d("AV", "=======> AppInfoDataSource.updateNewAppInfoList()");
        // updateAppInfo catches its own errors, so count reaches 0 whenever the loop finishes,
        // even if some packages had no row. A false result therefore means the loop never started
        // or was cut short; an empty list gives true.
        long count = appInfoList.size();
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            database.beginTransaction();
            // Holding the list's monitor keeps out other code that synchronizes on the same list
            // while it is iterated. Code that changes the list without taking that lock is not
            // held back.
            synchronized (appInfoList) {
                for (NewAppInfo appInfo : appInfoList) {
                    updateAppInfo(appInfo);
                    count--;
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            closeTransaction(database);
        }
        if (count == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * update the existing database record
     */
    public boolean updateAppInfoList(List<AppInfo> appInfoList, boolean isTrusted) {
        Log.d("AV", "=======> AppInfoDataSource.updateAppInfoList()");
        // Same counting as updateNewAppInfoList. Each element is written by updateAppInfoTrusted
        // with the same flag, all inside one transaction.
        long count = appInfoList.size();
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            database.beginTransaction();
            synchronized (appInfoList) {
                for (AppInfo appInfo : appInfoList) {
                    updateAppInfoTrusted(appInfo, isTrusted);
                    count--;
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            closeTransaction(database);
        }
        if (count == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * update AppInfo in the database
     */
    public long updateAppInfo(NewAppInfo appInfo) {
        // Returns the number of rows changed: 1 for a stored package, 0 when no row has the
        // package name, and -1 when an exception was swallowed.
        long result = -1;

        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            // Every column is overwritten except md5, package_name, cert_list and permissions.
            // Boolean values go into SQLite as 1 or 0.
            ContentValues values = new ContentValues();
            values.put("display_name", appInfo.getPath());
            values.put("apk_path", appInfo.getApkPath());
            values.put("apk_size", appInfo.getSize());
            values.put("app_is_system", appInfo.isSystemApp());
            values.put("app_is_local_scanned", appInfo.isWhitelisted());
            values.put("app_is_trusted", appInfo.isTrusted());
            values.put("app_is_locked", appInfo.isChecked());
            values.put("risk_score", appInfo.getPriority());
            values.put("apk_version", appInfo.getCategory());
            values.put("app_type", appInfo.getVersionCode());
            // payment_risk holds the activities as a JSON array. When there are none it holds
            // "[]", the exact text the payment queries compare against.
            values.put("payment_risk", toJsonArray(appInfo.getActivities()));
            values.put("payment_is_trusted", appInfo.isHidden());
            // summary takes getSummary here, and cursorToAppInfo later reads that same column back
            // through setPermissions.
            values.put("summary", toJsonArray(appInfo.getSummary()));
            // A null legit state is stored as UNKNOWN, so this method never writes NULL into
            // app_is_legit.
            if (appInfo.getLegitState() == null) {
                values.put("app_is_legit", LegitState.UNKNOWN.getValue());
            } else {
                values.put("app_is_legit", appInfo.getLegitState().getValue());
            }
            // A null virus name leaves the stored name in place rather than clearing it.
            if (appInfo.getVirusName() != null) {
                values.put("virus_name", appInfo.getVirusName());
            }
            result = database.update("Antivirus", values,
                    "package_name = ?",
                    new String[]{String.valueOf(appInfo.getPackageName())});
            if (result == -1 || result == 0) {
                Log.e("AV", "replacing (" + appInfo.getPackageName() + " failed.");
            }

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Rewrites the scan results of an existing row from an sdk AppInfo: risk score, version code,
     * activities, legit state and, when present, virus name. summary receives the app's
     * permissions as JSON. Returns the rows changed, 0 when the package has no row and -1 on an
     * error, which is printed.
     */
    private long updateAppInfoTrusted(AppInfo appInfo, boolean isTrusted) {
        long result = -1;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            ContentValues values = new ContentValues();
            if (isTrusted) {
                values.put("app_is_trusted", false);
            }
            values.put("risk_score", appInfo.getPriority());
            values.put("app_type", appInfo.getVersionCode());
            values.put("payment_risk", toJsonArray(appInfo.getActivities()));
            values.put("summary", toJsonArray(appInfo.getPermissions()));
            if (appInfo.getLegitState() == null) {
                values.put("app_is_legit", LegitState.UNKNOWN.getValue());
            } else {
                values.put("app_is_legit", appInfo.getLegitState().getValue());
            }
            if (appInfo.getVirusName() != null) {
                values.put("virus_name", appInfo.getVirusName());
            }
            result = database.update("Antivirus", values,
                    "package_name = ?",
                    new String[]{String.valueOf(appInfo.getPackageName())});
            if (result == -1 || result == 0) {
                Log.e("AV", "replacing (" + appInfo.getPackageName() + " failed.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * insert AppInfo into the database
     */
    public long insertAppInfo(NewAppInfo appInfo) {
        // Returns the new row id, or -1 when the insert failed or an exception was swallowed.
        long result = -1;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            // Unlike updateAppInfo, this also writes md5, package_name, cert_list and permissions.
            // Certificates go through AntivirusUtils.certificatesToJson, whose keys
            // cursorToAppInfo reads back.
            ContentValues values = new ContentValues();
            values.put("md5", appInfo.getMd5());
            values.put("package_name", appInfo.getPackageName());
            values.put("display_name", appInfo.getPath());
            values.put("apk_path", appInfo.getApkPath());
            values.put("apk_size", appInfo.getSize());
            values.put("app_is_system", appInfo.isSystemApp());
            values.put("app_is_local_scanned", appInfo.isWhitelisted());
            values.put("risk_score", appInfo.getPriority());
            values.put("apk_version", appInfo.getCategory());
            values.put("cert_list", AntivirusUtils.certificatesToJson(appInfo.getCertificates()));
            values.put("app_is_trusted", appInfo.isTrusted());
            values.put("app_is_locked", appInfo.isChecked());
            values.put("app_type", appInfo.getVersionCode());
            values.put("payment_risk", toJsonArray(appInfo.getActivities()));
            values.put("payment_is_trusted", appInfo.isHidden());
            if (appInfo.getLegitState() == null) {
                values.put("app_is_legit", LegitState.UNKNOWN.getValue());
            } else {
                values.put("app_is_legit", appInfo.getLegitState().getValue());
            }
            if (appInfo.getVirusName() != null) {
                values.put("virus_name", appInfo.getVirusName());
            }
            values.put("summary", toJsonArray(appInfo.getSummary()));
            values.put("permissions", toJsonArray(appInfo.getPermissions()));
            values.put("app_is_locked", appInfo.isChecked());
            // With CONFLICT_REPLACE, when the values clash with a uniqueness constraint on the
            // table, SQLite deletes the clashing row and inserts this one whole. Values from the
            // old row are not merged in.
            result = database.insertWithOnConflict("Antivirus", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (result == -1) {
                Log.e("AV", "insert (" + appInfo.getPackageName() + " failed.");
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Turns a string array into JSON text: {"a","b"} becomes ["a","b"]. A null array and an empty
     * array both give "[]", the value the payment queries test for. JSONArray escapes quotes
     * inside the elements.
     */
    private String toJsonArray(String[] array) {
        if (array == null) {
            return "[]";
        }
        JSONArray jsonArray = new JSONArray(Arrays.asList(array));
        return jsonArray.toString();
    }

    /**
     * clear the table
     */
    public synchronized void clearAppInfos() {
        // Synchronized, and removes every app row in one transaction. Errors are swallowed and
        // leave the table as it was.
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            database.beginTransaction();
            database.execSQL("DELETE FROM Antivirus");
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            closeTransaction(database);
        }
    }

    /**
     * delete the AppInfo from the db
     */
    public void deleteAppInfo(String packageName) {
        // Deletes the row of one package inside a transaction. A package with no row is a no-op.
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            database.beginTransaction();
            database.delete("Antivirus",
                    "package_name = ?",
                    new String[]{String.valueOf(packageName)});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            closeTransaction(database);
        }
    }

    /**
     * get the AppInfo by package name
     */
    public NewAppInfo getAppInfo(String packageName) {
        // Returns the first row for the package, ordered by display_name. Returns null when there
        // is none or any step throws, including a row that cursorToAppInfo cannot read.
        NewAppInfo app = null;
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "package_name = ?";
            String[] selectionArgs = {packageName};
            cursor = database.query("Antivirus",
                    appInfoColumns, selection, selectionArgs, null, null, "display_name");
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                cursor.close();
                return null;
            }
            app = cursorToAppInfo(cursor);
            cursor.close();
        } catch (Exception e) {
            app = null;
        }
        return app;
    }

    /**
     * get all AppInfo from the db.
     */
    public List<AppInfo> getAllAppInfos() {
        // Returns every app row, smallest apk_size first. On an error it returns the rows read
        // before the failure, possibly none.
        Cursor cursor;
        List<AppInfo> appInfos = new ArrayList<>();
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            cursor = database.query("Antivirus",
                    appInfoColumns, null, null, null, null, "apk_size");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                appInfos.add(cursorToAppInfo(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return appInfos;
    }

    /**
     * Returns the rows whose app_is_system is 0, smallest apk first.
     */
    public List<NewAppInfo> getNonSystemAppInfos() {
        Cursor cursor;
        List<NewAppInfo> appInfos = new ArrayList<>();
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "app_is_system = ?";
            String[] selectionArgs = {"0"};
            cursor = database.query("Antivirus",
                    appInfoColumns, selection, selectionArgs, null, null, "apk_size");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Indices 4 and 7 in appInfoColumns are display_name and app_is_system.
                Log.d("AV", "App = " + cursor.getString(4) + " " + cursor.getInt(7));
                appInfos.add(cursorToAppInfo(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            // The populator works on the same list in another thread, and join makes this method
            // wait until that thread ends, so callers get the list after it has run. If this
            // thread is interrupted while waiting, the list is returned while the populator may
            // still be running.
            Thread thread = new Thread(new AppPermissionPopulator(appInfos));
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
        }
        return appInfos;
    }

    /**
     * Same as getNonSystemAppInfos, but for the rows whose app_is_system is 1, including the wait
     * for the populator thread.
     */
    public List<NewAppInfo> getSystemAppInfos() {
        Cursor cursor;
        List<NewAppInfo> appInfos = new ArrayList<>();
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "app_is_system = ?";
            String[] selectionArgs = {"1"};
            cursor = database.query("Antivirus",
                    appInfoColumns, selection, selectionArgs, null, null, "apk_size");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Log.d("AV", "App = " + cursor.getString(4) + " " + cursor.getInt(7));
                appInfos.add(cursorToAppInfo(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            Thread thread = new Thread(new AppPermissionPopulator(appInfos));
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
        }
        return appInfos;
    }

    /**
     * Returns the rows whose risk_score equals -1, smallest apk first. Unlike the system and
     * non-system lists, no permission populator runs on them.
     */
    public List<NewAppInfo> getUnknownRiskAppInfos() {
        Cursor cursor;
        List<NewAppInfo> appInfos = new ArrayList<>();
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "risk_score == ?";
            String[] selectionArgs = {"-1"};
            cursor = database.query("Antivirus",
                    appInfoColumns, selection, selectionArgs, null, null, "apk_size");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                appInfos.add(cursorToAppInfo(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return appInfos;
    }

    /**
     * Returns the size of the first row with this md5, or 0 when no row matches or the query
     * fails. A 0 result does not tell these cases apart.
     */
    public long getApkSizeByMd5(String md5) {
        long apkSize = 0;
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "md5 = ?";
            cursor = database.query("Antivirus",
                    new String[]{"apk_size"},
                    selection, new String[]{String.valueOf(md5)}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                apkSize = cursor.getLong(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            return 0;
        }
        return apkSize;
    }


    /**
     * Builds a NewAppInfo from the current row, looking up each column by name, so the cursor must
     * carry every appInfoColumns column. getColumnIndex gives -1 for a column that is missing.
     */
    private NewAppInfo cursorToAppInfo(Cursor cursor) {
        // notice the param sequence
        NewAppInfo appInfo = new NewAppInfo(cursor.getString(cursor.getColumnIndex("display_name")),
                cursor.getString(cursor.getColumnIndex("package_name")));

        appInfo.setApkPath(cursor.getString(cursor.getColumnIndex("apk_path")));
        appInfo.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
        appInfo.setSize(cursor.getLong(cursor.getColumnIndex("apk_size")));
        appInfo.setPriority(cursor.getInt(cursor.getColumnIndex("risk_score")));
        String category = cursor.getString(cursor.getColumnIndex("apk_version"));
        // A NULL apk_version falls back to the version name PackageUtils reports for the package.
        appInfo.setCategory(category == null ? PackageUtils.getVersionName(appInfo.getPackageName()) : category);
        appInfo.setVirusName(cursor.getString(cursor.getColumnIndex("virus_name")));
        appInfo.setVersionCode(cursor.getInt(cursor.getColumnIndex("app_type")));
        // payment_risk and summary hold JSON arrays written by toJsonArray. summary comes back
        // into the app's permissions.
        appInfo.setActivities(AntivirusUtils.parseJsonStringArray(cursor.getString(cursor.getColumnIndex("payment_risk"))));
        // The integer flags read as true for any value above 0, so 1 is true and 0 or NULL (read
        // as 0) is false.
        appInfo.setSystemApp(cursor.getInt(cursor.getColumnIndex("app_is_system")) > 0);
        appInfo.setTrusted(cursor.getInt(cursor.getColumnIndex("app_is_trusted")) > 0);
        appInfo.setChecked(cursor.getInt(cursor.getColumnIndex("app_is_locked")) > 0);
        appInfo.setHidden(cursor.getInt(cursor.getColumnIndex("payment_is_trusted")) > 0);
        appInfo.setWhitelisted(cursor.getInt(cursor.getColumnIndex("app_is_local_scanned")) > 0);
        appInfo.setPermissions(AntivirusUtils.parseJsonStringArray(cursor.getString(cursor.getColumnIndex("summary"))));

        // With a NULL cert_list the list stays empty. With malformed JSON the exception is
        // printed, and the certificates parsed before the bad element are kept.
        String jsonCerts = null;
        ArrayList<AppCertificate> certList = new ArrayList<>();
        try {
            jsonCerts = cursor.getString(cursor.getColumnIndex("cert_list"));
            if (jsonCerts != null) {
                JSONArray array = new JSONArray(jsonCerts);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // Each array element is re-parsed from its string form. The keys read here
                        // must match the keys AntivirusUtils.certificatesToJson writes.
                        JSONObject object = new JSONObject(array.get(i).toString());
                        AppCertificate cert = new AppCertificate();
                        cert.setPemIssuer(object.optString("pem_issuer"));
                        cert.setPemSerialNumber(object.optString("pem_serial"));
                        cert.setPemStartDate(object.optLong("pem_start"));
                        cert.setPemExpiredDate(object.optLong("pem_expire"));
                        certList.add(cert);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The certificate list is always set, even when it is empty, so callers never see null
        // certificates from here.
        appInfo.setCertificates(certList);
        appInfo.setLegitState(LegitState.getLegitStateFromValue(cursor.getInt(cursor.getColumnIndex("app_is_legit"))));
        return appInfo;
    }

    /**
     * Returns the newest record of the category. Returns null when there is none or the stored
     * action_type is not an ActionType name, because valueOf throws and the error is swallowed.
     */
    public BackupRecord getLatestBackupRecord(BackupRestoreConstant.ActionCategory category) {
        BackupRecord backupRecord = null;
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "action_category == ?";
            String[] selectionArgs = {category.name()};
            cursor = database.query("table_backup_restore",
                    backupColumns, selection, selectionArgs, null, null, "action_time DESC LIMIT 1");
            cursor.moveToFirst();
            if (cursor != null && cursor.getCount() > 0) {
                long timeBackUp = cursor.getLong(cursor.getColumnIndex("action_time"));
                BackupRestoreConstant.ActionType actionType = BackupRestoreConstant.ActionType.valueOf(cursor.getString(cursor.getColumnIndex("action_type")));
                long customComplete = cursor.getLong(cursor.getColumnIndex("action_total_completed"));
                long customTotalIncomplete = cursor.getLong(cursor.getColumnIndex("action_total_incompleted"));
                backupRecord = new BackupRecord(timeBackUp, actionType, category,
                        customComplete, customTotalIncomplete);

            }
            cursor.close();
        } catch (Exception e) {
        }
        return backupRecord;
    }

    /**
     * Appends a row with a plain insert, so records build up over time and getLatestBackupRecord
     * picks the newest. Enums are stored by name. Returns the row id, or -1.
     */
    public long insertBackupRecord(BackupRecord backupRecord) {
        long result = -1;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            ContentValues values = new ContentValues();
            values.put("action_time", backupRecord.getTimeBackUp());
            values.put("action_type", backupRecord.getActionType().name());
            values.put("action_category", backupRecord.getActionCategory().name());
            values.put("action_total_completed", backupRecord.getTotalCompleted());
            values.put("action_total_incompleted", backupRecord.getTotalIncompleted());
            result = database.insert("table_backup_restore", null, values);
            if (result == -1) {
                Log.e("AV", "insert (" + backupRecord.getTimeBackUp() + backupRecord.getActionType().name() + backupRecord.getActionCategory().name() + " ) failed.");
            }
        } catch (Exception e) {
        }
        return result;
    }

    public long insertWebFilterBlackItem(WebFilterBlackItem item) {
        long result = -1;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            // The hit count is the domain's stored count, looked up through
            // AntivirusApp.getDataStore(), plus one. A new domain gets 1 and a domain stored with
            // count 4 gets 5; the item's own count is never used.
            WebFilterBlackItem webFilterBlackItem = AntivirusApp.getDataStore().getWebFilterBlackItem(item.getDomain());
            int count = 0;
            if (webFilterBlackItem != null) {
                count = webFilterBlackItem.getCount();
            }
            ContentValues values = new ContentValues();
            values.put("domain", item.getDomain());
            values.put("userid", item.getUserId());
            values.put("category", item.getCategory());
            values.put("desc", item.getDescription());
            values.put("webfiltercategory", item.getWebFilterCategory());
            // state is stored as an ordinal, so reordering WebFilterBlackItem.State changes what
            // stored rows mean. timestamp is stored as decimal text that the readers parse with
            // Long.valueOf.
            values.put("state", item.getState().ordinal());
            values.put("timestamp", String.valueOf(item.getTimestamp()));
            values.put("count", ++count);
            // CONFLICT_REPLACE replaces a row that clashes on a uniqueness constraint, so repeated
            // results for one domain overwrite each other only if the table makes domain unique.
            result = database.insertWithOnConflict("table_webfilter_black_list", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (result == -1) {
                Log.e("AV", "insert (" + item.getDomain() + " ) failed.");
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns null when no row matches the domain. The early return still passes through finally,
     * which closes the cursor. If a value cannot be parsed, the error is swallowed and the item
     * comes back with only the fields set before it.
     */
    public WebFilterBlackItem getWebFilterBlackItem(String domain) {
        WebFilterBlackItem webFilterBlackItem = null;
        String selection = "domain == ?";
        String[] selectionArgs = {domain};
        Cursor cursor = null;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            cursor = database.query("table_webfilter_black_list",
                    webFilterColumns, selection, selectionArgs, null, null,
                    null);
            cursor.moveToFirst();
            Log.i("WebFilter", "" + cursor.getCount());
            if (cursor.isAfterLast()) {
                return null;
            }
            webFilterBlackItem = new WebFilterBlackItem();
            webFilterBlackItem.setDomain(cursor.getString(cursor.getColumnIndex("domain")));
            webFilterBlackItem.setUserId(cursor.getString(cursor.getColumnIndex("userid")));
            webFilterBlackItem.setWebFilterCategory(cursor.getString(cursor.getColumnIndex("webfiltercategory")));
            webFilterBlackItem.setDescription(cursor.getString(cursor.getColumnIndex("desc")));
            webFilterBlackItem.setCategory(cursor.getInt(cursor.getColumnIndex("category")));
            webFilterBlackItem.setState(WebFilterBlackItem.State.values()[cursor.getInt(cursor.getColumnIndex("state"))]);
            webFilterBlackItem.setTimestamp(Long.valueOf(cursor.getString(cursor.getColumnIndex("timestamp"))));
            webFilterBlackItem.setCount(Integer.valueOf(cursor.getString(cursor.getColumnIndex("count"))));
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return webFilterBlackItem;
    }

    /**
     * A null type returns the whole black list; otherwise only rows whose webfiltercategory text
     * equals type are returned, in no set order. A row that fails to parse ends the loop, and the
     * items read before it are kept.
     */
    public List<WebFilterBlackItem> getWebFilterBlackItems(String type) {
        List<WebFilterBlackItem> list = new ArrayList<WebFilterBlackItem>();
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }

            if (type != null) {
                String selection = "webfiltercategory == ?";
                String[] selectionArgs = {type};
                cursor = database.query("table_webfilter_black_list",
                        webFilterColumns, selection, selectionArgs, null, null,
                        null);
            } else {
                cursor = database.query("table_webfilter_black_list",
                        webFilterColumns, null, null, null, null,
                        null);
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WebFilterBlackItem webFilterBlackItem = new WebFilterBlackItem();
                webFilterBlackItem.setDomain(cursor.getString(cursor.getColumnIndex("domain")));
                webFilterBlackItem.setUserId(cursor.getString(cursor.getColumnIndex("userid")));
                webFilterBlackItem.setWebFilterCategory(cursor.getString(cursor.getColumnIndex("webfiltercategory")));
                webFilterBlackItem.setDescription(cursor.getString(cursor.getColumnIndex("desc")));
                webFilterBlackItem.setCategory(cursor.getInt(cursor.getColumnIndex("category")));
                webFilterBlackItem.setState(WebFilterBlackItem.State.values()[cursor.getInt(cursor.getColumnIndex("state"))]);
                webFilterBlackItem.setTimestamp(Long.valueOf(cursor.getString(cursor.getColumnIndex("timestamp"))));
                webFilterBlackItem.setCount(Integer.valueOf(cursor.getString(cursor.getColumnIndex("count"))));
                list.add(webFilterBlackItem);
                cursor.moveToNext();
            }
            cursor.close();
            Log.d("WebFilter", "all here");
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Sets every count to the text '0', which the readers parse back with Integer.valueOf. It is a
     * single statement, with no transaction.
     */
    public void resetWebFilterCount() {
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            database.execSQL("UPDATE table_webfilter_black_list SET count='0'");
        } catch (Exception e) {
        }
    }

    /**
     * messageId is a long, so concatenating it can only add digits and a minus sign to the clause.
     * Returns false when no row matches or the query fails.
     */
    public boolean hasExecutedPushMessage(long messageId) {
        Cursor cursor;
        boolean hasExecuted = false;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            cursor = database.query("table_push_messages_executed",
                    null, "message_id = " + messageId, null, null, null, null);
            hasExecuted = cursor.getCount() > 0;
            cursor.close();
        } catch (Exception e) {
        }
        return hasExecuted;
    }

    /**
     * Deletes the rows whose expire_time, in milliseconds, is earlier than now. Returns the number
     * of rows deleted, or -1 only when an exception was swallowed.
     */
    public long deleteExpiredPushMessages() {
        long result = -1;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            result = database.delete("table_push_messages_executed",
                    "expire_time < " + System.currentTimeMillis(),
                    null);
            if (result == -1) {
                Log.e("AV", "delete push message failed.");
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Records a handled push message with its expiry, replacing any row that clashes on a
     * uniqueness constraint. hasExecutedPushMessage finds it until deleteExpiredPushMessages runs
     * after expireTime.
     */
    public long insertPushMessageExecuted(long id, long expireTime) {
        long result = -1;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            ContentValues values = new ContentValues();
            values.put("message_id", id);
            values.put("expire_time", expireTime);
            result = database.insertWithOnConflict("table_push_messages_executed",
                    null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (result == -1) {
                Log.e("AV", "insert push message failed.");
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * When several rows share the md5, the first by display_name wins.
     */
    public NewAppInfo getAppInfoByMd5(String md5) {
        NewAppInfo app = null;
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "md5 = ?";
            String[] selectionArgs = {md5};
            cursor = database.query("Antivirus",
                    appInfoColumns, selection, selectionArgs, null, null, "display_name");
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                cursor.close();
                return null;
            }
            app = cursorToAppInfo(cursor);
            cursor.close();
        } catch (Exception ignored) {
        }
        return app;
    }

    /**
     * Stores the task's state as a TaskState ordinal. CONFLICT_REPLACE replaces a row that clashes
     * on a uniqueness constraint. Returns the row id, or -1.
     */
    public long insertTask(BackgroundTask task) {
        long result = -1;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }

            Log.e("AV", "insert (" + task.taskKey + " )");
            ContentValues values = new ContentValues();
            values.put("column_task_name", task.taskKey);
            values.put("column_task_time", task.startTime);
            values.put("column_task_state", task.state.ordinal());
            values.put("column_task_priority", task.priority);

            result = database.insertWithOnConflict("table_task", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (result == -1) {
                Log.e("AV", "insert(" + task.taskKey + " ) failed.");
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Removes every row with this task name inside a transaction. An unknown name is a no-op.
     */
    public void deleteTask(String taskName) {
        String selection = "column_task_name = ?";
        String[] selectionArgs = {taskName};
        Log.e("AV", "delete (" + taskName + " )");
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            database.beginTransaction();
            database.delete("table_task", selection,
                    selectionArgs);
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            closeTransaction(database);
        }
    }

    /**
     * When several rows share the name, the one with the earliest column_task_time is returned. A
     * stored state outside TaskState's range throws, and the method then returns null.
     */
    public BackgroundTask getTask(String taskName) {
        BackgroundTask task = null;
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }

            String selection = "column_task_name = ?";
            String[] selectionArgs = {taskName};

            cursor = database.query("table_task",
                    taskColumns, selection, selectionArgs, null, null, "column_task_time");
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                cursor.close();
                return null;
            } else {
                task = new BackgroundTask();
                task.taskKey = cursor.getString(cursor.getColumnIndex("column_task_name"));
                task.startTime = cursor.getLong(cursor.getColumnIndex("column_task_time"));
                task.state = TaskState.values()[cursor.getInt(cursor.getColumnIndex("column_task_state"))];
                task.priority = cursor.getInt(cursor.getColumnIndex("column_task_priority"));
                cursor.close();
            }
        } catch (Exception ignored) {
            task = null;
        }
        return task;
    }

    /**
     * Returns the number of rows updated, which is 0 when no task has this key.
     */
    public long updateTask(BackgroundTask task) {
        long result = -1;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "column_task_name = ?";
            String[] selectionArgs = {task.taskKey};

            ContentValues values = new ContentValues();
            values.put("column_task_time", task.startTime);
            values.put("column_task_state", task.state.ordinal());
            values.put("column_task_priority", task.priority);

            // CONFLICT_REPLACE only matters if the new values break a uniqueness constraint. The
            // task name itself is never changed here.
            result = database.updateWithOnConflict("table_task", values,
                    selection,
                    selectionArgs,
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (result == -1) {
                Log.e("AV", "insert(" + task.taskKey + " ) failed.");
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Returns untrusted apps whose risk_score is at least riskScore, lowest score first.
     */
    public List<NewAppInfo> getAppInfosByRiskScore(int riskScore) {
        Cursor cursor;
        List<NewAppInfo> appInfos = new ArrayList<>();
        int scanLevel = AppDataHelper.getScanSensitivityLevel();
        try {
            // The scan sensitivity level gates the query. With level 3 and riskScore 2 the list is
            // empty; with level 2 and riskScore 3, untrusted rows with a score of 3 or more are
            // returned.
            if (scanLevel > riskScore) {
                return appInfos;
            }
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "risk_score >= ? and app_is_trusted = 0";
            String[] selectionArgs = {String.valueOf(riskScore)};
            cursor = database.query("Antivirus",
                    appInfoColumns, selection, selectionArgs, null, null, "risk_score");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                appInfos.add(cursorToAppInfo(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return appInfos;
    }

    public long insertRisk(Risk risk) {
        long result = -1;
        // The stored risk is looked up before the connection check; getLatestRisk opens the
        // connection itself if needed.
        Risk riskDb = getLatestRisk(risk.getType());
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            // When the latest stored risk of this type is IGNORED, nothing is written and -1 is
            // returned. Further calls for that type write nothing until deleteRisk removes its
            // rows.
            if (riskDb == null || riskDb.getState() != Risk.RiskState.IGNORED) {
                Log.e("AV", "insert (" + risk.getType().name() + " )");
                ContentValues values = new ContentValues();
                values.put("column_risk_type", risk.getType().name());
                values.put("column_risk_title", risk.getTitle());
                values.put("column_risk_desc", risk.getDescription());
                values.put("column_risk_level", risk.getLevel());
                values.put("column_risk_score", risk.getScore());
                values.put("column_risk_time", risk.getTime());
                values.put("column_risk_state", risk.getState().ordinal());
                result = database.insertWithOnConflict("table_risk", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                if (result == -1) {
                    Log.e("AV", "insert(" + risk.getType().name() + " ) failed.");
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns null when no row of the type exists.
     */
    public Risk getLatestRisk(RiskType riskType) {
        Risk risk = null;
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "column_risk_type = ?";
            String[] selectionArgs = {riskType.name()};
            cursor = database.query("table_risk",
                    riskColumns, selection, selectionArgs, null, null, "column_risk_score DESC");
            cursor.moveToFirst();
            // Each row overwrites risk, so the result is the last row in score-descending order,
            // which is the lowest score. For example, rows scored 80 and 20 return the 20 one. An
            // error mid-row is swallowed, and the partly filled Risk is returned.
            while (!cursor.isAfterLast()) {
                risk = new Risk();
                risk.setType(RiskType.valueOf(cursor.getString(cursor.getColumnIndex("column_risk_type"))));
                risk.setTitle(cursor.getString(cursor.getColumnIndex("column_risk_title")));
                risk.setDescription(cursor.getString(cursor.getColumnIndex("column_risk_desc")));
                risk.setLevel(cursor.getInt(cursor.getColumnIndex("column_risk_level")));
                risk.setTime(cursor.getLong(cursor.getColumnIndex("column_risk_time")));
                risk.setState(Risk.RiskState.values()[cursor.getInt(cursor.getColumnIndex("column_risk_state"))]);
                risk.setScore(cursor.getInt(cursor.getColumnIndex("column_risk_score")));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return risk;
    }

    /**
     * Removes every row of the risk type.
     */
    public void deleteRisk(RiskType riskType) {
        String selection = "column_risk_type = ?";
        String[] selectionArgs = {riskType.name()};
        Log.e("AV", "delete (" + riskType.name() + " )");
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            database.beginTransaction();
            int result = database.delete("table_risk", selection, selectionArgs);
            // The transaction is committed only when at least one row was deleted. With no match
            // it ends uncommitted, and there is nothing to roll back.
            if (result > 0) {
                Log.e("AV", "add diamond by remove risk " + riskType.name());
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
        } finally {
            closeTransaction(database);
        }
    }

    /**
     * Marks every row of the type RESOLVED, unless getLatestRisk reports that type as IGNORED.
     * Returns 0 in every case, so the result does not show whether anything changed.
     */
    public long resolveRisk(RiskType riskType) {
        long result;
        Risk risk = getLatestRisk(riskType);
        if (risk == null || risk.getState() != Risk.RiskState.IGNORED) {
            try {
                if (database == null) {
                    database = databaseHelper.getWritableDatabase();
                }
                String selection = "column_risk_type = ?";
                String[] selectionArgs = {riskType.name()};
                Log.e("AV", "delete (" + riskType.name() + " )");
                database.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("column_risk_state", Risk.RiskState.RESOLVED.ordinal());
                database.updateWithOnConflict("table_risk", values,
                        selection,
                        selectionArgs,
                        SQLiteDatabase.CONFLICT_REPLACE);
                database.setTransactionSuccessful();
                result = 0;
            } catch (Exception e) {
                result = 0;
            } finally {
                closeTransaction(database);
            }
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * Returns all risks at the given level, highest score first. An unreadable row ends the loop,
     * and the risks read before it are kept.
     */
    public List<Risk> getRisksByLevel(int riskLevel) {
        List<Risk> risks = new ArrayList<>();
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "column_risk_level = ?";
            String[] selectionArgs = {String.valueOf(riskLevel)};
            cursor = database.query("table_risk",
                    riskColumns, selection, selectionArgs, null, null, "column_risk_score DESC");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Risk risk = new Risk();
                risk.setType(RiskType.valueOf(cursor.getString(cursor.getColumnIndex("column_risk_type"))));
                risk.setTitle(cursor.getString(cursor.getColumnIndex("column_risk_title")));
                risk.setDescription(cursor.getString(cursor.getColumnIndex("column_risk_desc")));
                risk.setLevel(cursor.getInt(cursor.getColumnIndex("column_risk_level")));
                risk.setTime(cursor.getLong(cursor.getColumnIndex("column_risk_time")));
                risk.setState(Risk.RiskState.values()[cursor.getInt(cursor.getColumnIndex("column_risk_state"))]);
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
     * Writes nothing unless the action is enabled. A null package is stored as "", so the history
     * column never holds NULL from here.
     */
    public void recordAction(ActionHistory.Action action, String packageName) {
        if (action.isEnable) {
            ActionHistory row = new ActionHistory();
            row.setTime(System.currentTimeMillis());
            if (packageName == null) {
                row.setActionTargetDetail("");
            } else {
                row.setActionTargetDetail(packageName);
            }
            // The id is the current millis followed by the action name. currentTimeMillis is read
            // a second time here, so the id's number can be a millisecond later than the stored
            // time.
            row.setActionId(String.valueOf(System.currentTimeMillis()) + action.name());
            row.setAction(action);
            insertActionHistoryRecord(row);
        }
    }

    public void insertWebFilterResult(String domain, UrlQueryResult urlQueryResult) {
        String desc = urlQueryResult.getDescription();
        WebFilterBlackItem.State state = WebFilterBlackItem.State.WARNING;
        long timeStamp = System.currentTimeMillis();
        // Integer.valueOf is outside any try, so a category id that is not a number throws to the
        // caller and nothing is stored.
        int categoryId = Integer.valueOf(urlQueryResult.getCategoryId());
        int category = 0;
        // break leaves only the inner loop. If several FilterCategory values list the id, the last
        // one in declaration order wins; with no match the category stays 0, the first ordinal.
        for (FilterCategory cat : FilterCategory.values()) {
            for (int cat2 : cat.getArrayCategory()) {
                if (cat2 == categoryId) {
                    category = cat.ordinal();
                    break;
                }
            }
        }
        String catStr = String.valueOf(category);
        String userID = "uId";

        WebFilterBlackItem item = new WebFilterBlackItem();
        item.setDomain(domain);
        item.setUserId(userID);
        item.setDescription(desc);
        item.setCategory(category);
        item.setWebFilterCategory(catStr);
        item.setState(state);
        item.setTimestamp(timeStamp);
        insertWebFilterBlackItem(item);
    }

    /**
     * Counts payment apps (app_type 1) that have recorded activities (payment_risk is not "[]")
     * and are not payment-trusted. Returns 0 on an error.
     */
    public int countRiskyPaymentApps() {
        Cursor cursor;
        int count = 0;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            Log.d("AV", "counting risky payment app");
            String selection = "app_type = ? AND payment_risk != ? AND payment_is_trusted = 0";
            String[] selectionArgs = {String.valueOf(1), "[]"};
            cursor = database.query("Antivirus",
                    appInfoColumns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            count = cursor.getCount();
            cursor.close();
        } catch (Exception ignored) {
        }
        return count;
    }

    /**
     * Stores every device field, replacing a row that clashes on a uniqueness constraint. Returns
     * the row id, or -1.
     */
    public long insertDevice(DeviceInfo device) {
        long result = -1;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }

            Log.e("AV", "insert (" + device.getDeviceId() + " )");
            ContentValues values = new ContentValues();
            values.put("device_id", device.getDeviceId());
            values.put("manufacturer", device.getManufacturer());
            values.put("device_type", device.getDeviceType());
            values.put("nickname", device.getNickname());
            values.put("small_icon", device.getSmallIcon());
            values.put("large_icon", device.getLargeIcon());
            values.put("gcm_reg_id", device.getGcmRegId());
            values.put("bcp_reg_id", device.getBcpRegId());
            values.put("recent_latitude", device.getLatitude());
            values.put("recent_longitude", device.getLongitude());

            result = database.insertWithOnConflict("table_device_list", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (result == -1) {
                Log.e("AV", "insert(" + device.getDeviceId() + " ) failed.");
            }
        } catch (Exception e) {
        }
        return result;
    }

    public List<DeviceInfo> getDevices() {
        Cursor cursor;
        List<DeviceInfo> devices = new ArrayList<>();
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            cursor = database.query("table_device_list",
                    deviceColumns,
                    null,
                    null,
                    null,
                    null,
                    null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Columns are read by position in deviceColumns order, and the last two are read
                // as latitude and longitude doubles.
                DeviceInfo deviceInfo = new DeviceInfo(cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(7),
                        cursor.getString(6),
                        cursor.getDouble(8),
                        cursor.getDouble(9));
                devices.add(deviceInfo);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return devices;
    }

    /**
     * Empties the device table in one transaction.
     */
    public void clearDevices() {
        Log.e("AV", "delete (table_device_list )");
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            database.beginTransaction();
            database.delete("table_device_list", null, null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            closeTransaction(database);
        }
    }

    /**
     * Returns the number of rows changed: 0 when no device has the id, -1 when an error was
     * swallowed.
     */
    public synchronized long updateDeviceLocation(String deviceId, double latitude, double longitude) {
        long result = -1;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "device_id = ?";
            String[] selectionArgs = {deviceId};

            ContentValues values = new ContentValues();
            values.put("recent_latitude", latitude);
            values.put("recent_longitude", longitude);

            result = database.updateWithOnConflict("table_device_list", values,
                    selection,
                    selectionArgs,
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (result == -1) {
                Log.e("AV", "insert(" + deviceId + " ) failed.");
            }
        } catch (Exception ignored) {
        }
        return result;
    }


    /**
     * Returns payment apps in two groups, each ordered by risk_score. Apps with recorded
     * activities come first, then apps whose payment_risk is "[]". Trust is not filtered here.
     */
    public List<NewAppInfo> getPaymentRiskApps(int appType) {
        List<NewAppInfo> appInfoList = new ArrayList<>();
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "app_type = ? AND payment_risk != ?";
            String[] selectionArgs = {String.valueOf(1), "[]"};
            cursor = database.query("Antivirus",
                    appInfoColumns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    "risk_score");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                appInfoList.add(cursorToAppInfo(cursor));
                cursor.moveToNext();
            }
            cursor.close();

            selection = "app_type = ? AND payment_risk = ?";
            String[] selectionArgs1 = {String.valueOf(1), "[]"};
            cursor = database.query("Antivirus",
                    appInfoColumns,
                    selection,
                    selectionArgs1,
                    null,
                    null,
                    "risk_score");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                appInfoList.add(cursorToAppInfo(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return appInfoList;
    }

    /**
     * Returns payment-trusted payment apps with activities, followed by every payment app without
     * activities whether trusted or not, each group ordered by risk_score.
     */
    public List<NewAppInfo> getPaymentAppsByTrust(int appType) {
        List<NewAppInfo> appInfoList = new ArrayList<>();
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "app_type = ? AND payment_risk != ? AND payment_is_trusted != 0";
            String[] selectionArgs = {String.valueOf(1), "[]"};
            cursor = database.query("Antivirus",
                    appInfoColumns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    "risk_score");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                appInfoList.add(cursorToAppInfo(cursor));
                cursor.moveToNext();
            }
            cursor.close();

            selection = "app_type = ? AND payment_risk = ?";
            String[] selectionArgs1 = {String.valueOf(1), "[]"};
            cursor = database.query("Antivirus",
                    appInfoColumns,
                    selection,
                    selectionArgs1,
                    null,
                    null,
                    "risk_score");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                appInfoList.add(cursorToAppInfo(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return appInfoList;
    }

    /**
     * Uses the same selection as countRiskyPaymentApps, so the list size matches that count when
     * both read the same table state.
     */
    public List<NewAppInfo> getRiskyPaymentApps() {
        List<NewAppInfo> appInfoList = new ArrayList<>();
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "app_type = ? AND payment_risk != ? AND payment_is_trusted = 0";
            String[] selectionArgs = {String.valueOf(1), "[]"};
            cursor = database.query("Antivirus",
                    appInfoColumns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    "risk_score");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                appInfoList.add(cursorToAppInfo(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return appInfoList;
    }

    /**
     * Returns the lowest-risk_score row that is both a payment app and has this package, or null
     * when there is none or the query fails.
     */
    public NewAppInfo getPaymentAppByPackage(String packageName) {
        List<NewAppInfo> appInfoList = new ArrayList<>();
        Cursor cursor;
        NewAppInfo theApp = null;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "app_type = ? and package_name = ?";
            String[] selectionArgs = {"1", packageName};
            cursor = database.query("Antivirus",
                    appInfoColumns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    "risk_score");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                appInfoList.add(cursorToAppInfo(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            if (appInfoList.size() > 0) {
                theApp = appInfoList.get(0);
            }
        } catch (Exception e) {
        }
        return theApp;
    }

    /**
     * Reads non-bookmark rows from a browser history content provider. Only title, url and favicon
     * are copied into each entry.
     */
    public List<WebFilterEntry> getBrowserHistory(Context context, Uri uri) {
        List<WebFilterEntry> webHistories = new ArrayList<>();
        final String[] columns = new String[]{
                "title",
                "url",
                "favicon",
                "_id",
                "visits"
        };
        ContentResolver resolver = context.getContentResolver();
        // There is no try around the resolver: an exception from the query reaches the caller. A
        // null cursor gives an empty list.
        Cursor cursor = resolver.query(uri, columns, "bookmark = 0", null, null);
        // The outer moveToNext positions the cursor on the first row, and the inner loop reads
        // every row to the end. The next outer moveToNext then fails, and the loop exits.
        while (cursor != null && cursor.moveToNext()) {
            while (!cursor.isAfterLast()) {
                WebFilterEntry webHistory = new WebFilterEntry();
                webHistory.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                webHistory.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                try {
                    // A favicon that cannot be read as a blob leaves the icon null instead of
                    // dropping the entry.
                    webHistory.setIcon(cursor.getBlob(cursor.getColumnIndex("favicon")));
                } catch (SQLiteException ex) {
                    webHistory.setIcon((byte[]) null);
                }
                webHistories.add(webHistory);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return webHistories;
    }

    /**
     * Stores the action by name and its package, replacing a row that clashes on a uniqueness
     * constraint. Returns the row id, or -1.
     */
    public long insertActionHistoryRecord(ActionHistory row) {
        long result = -1;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }

            ContentValues values = new ContentValues();
            values.put("column_history_action_id", row.getActionId());
            values.put("column_history_action", row.getAction().name());
            values.put("column_history_action_time", row.getTime());
            values.put("column_history_risk_package_name", row.getActionTargetDetail());

            result = database.insertWithOnConflict("table_risk_history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (result == -1) {
                Log.e("AV", "insert(" + row.getActionId() + " ) failed.");
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Rows come back newest first. An action name that is no longer in ActionHistory.Action makes
     * valueOf throw, which ends the loop and keeps the rows read before it.
     */
    public List<ActionHistory> getActionHistorySince(long time) {
        List<ActionHistory> rows = new ArrayList<>();
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "column_history_action_time <= ?";
            String[] selectionArgs = {String.valueOf(time)};
            cursor = database.query("table_risk_history",
                    historyColumns, selection, selectionArgs, null, null, "column_history_action_time DESC");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ActionHistory row = new ActionHistory();
                row.setActionId(cursor.getString(cursor.getColumnIndex("column_history_action_id")));
                row.setAction(ActionHistory.Action.valueOf(cursor.getString(cursor.getColumnIndex("column_history_action"))));
                row.setTime(cursor.getLong(cursor.getColumnIndex("column_history_action_time")));
                row.setActionTargetDetail(cursor.getString(cursor.getColumnIndex("column_history_risk_package_name")));
                rows.add(row);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return rows;
    }

    public ActionHistory getLatestActionHistory(ActionHistory.Action action) {
        ActionHistory result = null;
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "column_history_action == ?";
            String[] selectionArgs = {String.valueOf(action.name())};
            // "Limit 1" rides in the orderBy argument, so the loop sees at most one row: the
            // newest of this action. Returns null when there is none.
            cursor = database.query("table_risk_history", historyColumns, selection, selectionArgs, null, null, "column_history_action_time DESC Limit 1");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ActionHistory row = new ActionHistory();
                row.setActionId(cursor.getString(cursor.getColumnIndex("column_history_action_id")));
                row.setAction(ActionHistory.Action.valueOf(cursor.getString(cursor.getColumnIndex("column_history_action"))));
                row.setTime(cursor.getLong(cursor.getColumnIndex("column_history_action_time")));
                row.setActionTargetDetail(cursor.getString(cursor.getColumnIndex("column_history_risk_package_name")));
                result = row;
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns the package names of all app rows, smallest apk first. Index 1 is package_name in
     * this two-column projection.
     */
    public List<String> getAppPackageNames() {
        Cursor cursor;
        List<String> appPkgNames = new ArrayList<>();
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }

            cursor = database.query("Antivirus", new String[]{"_id", "package_name"},
                    null, null, null, null, "apk_size");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                appPkgNames.add(cursor.getString(1));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ignored) {
        }
        return appPkgNames;
    }

    /**
     * Undoes recordAction for one package: it removes every history row with that action and
     * package. Disabled actions are skipped, just as recordAction skips them.
     */
    public void deleteDataCollection(ActionHistory.Action action, String packageName) {
        if (action.isEnable) {
            try {
                if (database == null) {
                    database = databaseHelper.getWritableDatabase();
                }
                String selection = "column_history_action=? AND column_history_risk_package_name=?";
                String[] selectionArgs = {action.name(), packageName};
                database.beginTransaction();
                database.delete("table_risk_history", selection, selectionArgs);
                database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                closeTransaction(database);
            }
        }
    }

    /**
     * Returns apps trusted either as payment apps or generally, lowest risk_score first.
     */
    public List<NewAppInfo> getTrustedApps() {
        List<NewAppInfo> appInfoList = new ArrayList<>();
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "payment_is_trusted = 1 or app_is_trusted = 1";
            cursor = database.query("Antivirus",
                    appInfoColumns,
                    selection,
                    null,
                    null,
                    null,
                    "risk_score");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                appInfoList.add(cursorToAppInfo(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return appInfoList;
    }

    /**
     * Returns two kinds of row, lowest risk_score first. The first kind is ordinary apps (app_type
     * 0) that are untrusted and score below scanLevel. The second kind is payment apps with no
     * recorded activities that are not payment-trusted.
     */
    public List<NewAppInfo> getUnsafeApps(int scanLevel) {
        List<NewAppInfo> appInfos = new ArrayList<>();
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            // For example, with scanLevel 3 an untrusted ordinary app scored 2 is included and one
            // scored 3 is not. Payment apps are not compared against the level at all.
            String selection = "(app_type = 0 and risk_score < ? and app_is_trusted = 0 ) or "
                    + "(app_type = 1 and payment_risk = '[]' and payment_is_trusted = 0)";
            String[] selectionArgs = {String.valueOf(scanLevel)};
            cursor = database.query("Antivirus",
                    appInfoColumns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    "risk_score");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                appInfos.add(cursorToAppInfo(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return appInfos;
    }

    /**
     * Records the domain with the current time as its ignore time, replacing a row that clashes on
     * a uniqueness constraint. Returns the row id, or -1.
     */
    public long insertWebFilterWhiteItem(String domain) {
        long result = -1;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }

            ContentValues values = new ContentValues();
            values.put("domain", domain);
            values.put("ignore_time", System.currentTimeMillis());
            result = database.insertWithOnConflict("table_webfilter_white_list", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (result == -1) {
                Log.e("AV", "insert ( " + domain + " ) failed.");
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Returns true when at least one white-list row has exactly this domain; returns false on an
     * error.
     */
    public boolean isDomainWhitelisted(String domain) {
        boolean whitelisted = false;
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "domain == ?";
            String[] selectionArgs = {domain};

            cursor = database.query("table_webfilter_white_list",
                    webFilterWhiteColumns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);

            cursor.moveToFirst();
            whitelisted = !cursor.isAfterLast();
            cursor.close();
        } catch (Exception e) {
        }

        return whitelisted;
    }

    /**
     * Synchronized. Each record is matched by its did together with its timestamp, and all deletes
     * share one transaction, so one failure rolls back every delete in the list.
     */
    public synchronized void deleteDataCollections(List<DataCollectionRecord> data) {
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }

            database.beginTransaction();
            for (DataCollectionRecord record : data) {
                String selection = "column_did=? AND column_data_time=?";
                String[] whereArgs = {record.getDid(), String.valueOf(record.getTimestamp())};

                database.delete("table_data_collection", selection, whereArgs);
                Log.d("PkgUtils", "deleted row with did: " + record.getDid() + " timestamp: " + record.getTimestamp());
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            closeTransaction(database);
        }
    }

    /**
     * Deletes all advertisements without a transaction; errors are swallowed.
     */
    public void clearAdvertisements() {
        try {
            if (database == null)
                database = databaseHelper.getWritableDatabase();
            database.delete("table_advertisement", null, null);
        } catch (Exception ignored) {

        }
    }

    public void insertAdvertisements(List<AdData> adList) {
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }

            database.beginTransaction();

            // The statement's column list fixes the column order that getAdvertisements relies on
            // when it reads by position. bindString throws on a null field, which aborts the whole
            // batch.
            SQLiteStatement stmt = database.compileStatement(
                            "INSERT OR REPLACE INTO table_advertisement" +
                            " (id, " +
                            "subject, " +
                            "description, " +
                            "imageIcon, " +
                            "imageBanner, " +
                            "link, " +
                            "rating" +
                            ") VALUES (?, ?, ?, ?, ?, ?, ?);");
            for(AdData ad : adList) {
                stmt.bindString(1, ad.getId());
                stmt.bindString(2, ad.getSubject());
                stmt.bindString(3, ad.getDescription());
                stmt.bindString(4, ad.getImageIcon());
                stmt.bindString(5, ad.getImageBanner());
                stmt.bindString(6, ad.getLink());
                stmt.bindDouble(7, ad.getRating());
                stmt.execute();
                stmt.clearBindings();
            }
            database.setTransactionSuccessful();
        } finally {
            closeTransaction(database);
        }
    }

    public List<AdData> getAdvertisements() {
        List<AdData> ads =  new ArrayList<>();
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }

            // With a null projection the cursor columns follow the table's own order, read as id,
            // subject, description, icon, banner, link and rating.
            cursor = database.query("table_advertisement",
                    null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String id = cursor.getString(0);
                String title = cursor.getString(1);
                String desc = cursor.getString(2);
                String icon = cursor.getString(3);
                String banner = cursor.getString(4);
                String link = cursor.getString(5);
                float rating = cursor.getFloat(6);

                AdData adData = new AdData(id, title, desc, icon, banner, link, rating);
                ads.add(adData);

                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ignored) { }
        return ads;
    }

    /**
     * Returns untrusted apps whose risk_score equals scan_level exactly. It does this only when
     * the scan sensitivity level is at most scan_level: with level 2 and scan_level 3 the query
     * runs, and with level 4 it returns an empty list.
     */
    public List<NewAppInfo> getGraywareApps(int scan_level) {
        List<NewAppInfo> graywareList = new ArrayList<>();
        Cursor cursor;
        int scanLevel = AppDataHelper.getScanSensitivityLevel();
        if (scanLevel <= scan_level) {
            try {
                if (database == null) {
                    database = databaseHelper.getWritableDatabase();
                }
                String selection = "risk_score == ? and app_is_trusted = 0";
                String[] selectionArgs = {String.valueOf(scan_level)};
                cursor = database.query("Antivirus",
                        appInfoColumns, selection, selectionArgs, null, null, "risk_score");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    graywareList.add(cursorToAppInfo(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (Exception e) {
            }
        }
        Log.d("AV", "Grayware List size: " + graywareList.size());
        return graywareList;
    }

    /**
     * Stores a risky file path with its virus name, replacing a row that clashes on a uniqueness
     * constraint. Returns the row id, or -1 when the insert failed or threw.
     */
    public long insertSdCardRiskyFile(String filePath, String virusName) {
        long result = -1;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }

            ContentValues values = new ContentValues();
            values.put("filePath", filePath);
            values.put("virusName", virusName);
            result = database.insertWithOnConflict("table_sd_card_risky_file", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (result == -1) {
                Log.e("AV", "insert(" + filePath + " ) failed.");
            }
        } catch (Exception e) {
            Log.e("AV", "insert(" + filePath + " ) failed.");
        }
        return result;
    }

    public Map<String, String> getSdCardRiskyFiles() {
        Cursor cursor;
        Map<String, String> sdCardRiskyFiles = new HashMap<>();
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            Log.d("AV", "get table_sd_card_risky_file failed!");
            cursor = database.query("table_sd_card_risky_file",
                    sdCardColumns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Rows become map entries from path to virus name. If two rows share a path, the
                // later row's name wins.
                sdCardRiskyFiles.put(cursor.getString(0), cursor.getString(1));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ignored) {

        }
        return sdCardRiskyFiles;
    }

    /**
     * Removes the rows for one file path inside a transaction.
     */
    public void deleteSdCardRiskyFile(String filePath) {
        Log.e("AV", "delete (table_sd_card_risky_file )");
        try {
            String whereClause = "filePath=?";
            String[] whereArgs = {filePath};
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            database.beginTransaction();
            database.delete("table_sd_card_risky_file", whereClause, whereArgs);
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            closeTransaction(database);
        }
    }

    /**
     * Empties the SD-card findings in one transaction.
     */
    public void clearSdCardRiskyFiles() {
        Log.e("AV", "delete (table_sd_card_risky_file )");
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            database.beginTransaction();
            database.delete("table_sd_card_risky_file",
                    null,
                    null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            closeTransaction(database);
        }
    }

    /**
     * Stores the app's name, package and md5. Returns the row id, or -1 when the insert failed or
     * threw.
     */
    public long insertIgnoredApp(String displayName, String packageName, String md5) {
        long result = -1;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }

            ContentValues values = new ContentValues();
            values.put("ignoredDisPlayName", displayName);
            values.put("ignoredPackageName", packageName);
            values.put("ignoredMd5", md5);
            result = database.insertWithOnConflict("table_ignored_apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (result == -1) {
                Log.e("AV", "insert(" + md5 + ": " + packageName + " ) failed.");
            }
        } catch (Exception e) {
            Log.e("AV", "insert(" + md5 + ": " + packageName + " ) failed.");
        }
        return result;
    }

    public List<NewAppInfo> getIgnoredApps() {
        Cursor cursor;
        List<NewAppInfo> ignoredApps = new ArrayList<>();
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            cursor = database.query("table_ignored_apps",
                    null, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String displayName = cursor.getString(cursor.getColumnIndex("ignoredDisPlayName"));
                String packageName = cursor.getString(cursor.getColumnIndex("ignoredPackageName"));
                String md5 = cursor.getString(cursor.getColumnIndex("ignoredMd5"));
                // Only display name, package and md5 are set. Other fields keep whatever the
                // NewAppInfo constructor gives them.
                NewAppInfo newAppInfo = new NewAppInfo(displayName, packageName);
                newAppInfo.setMd5(md5);
                ignoredApps.add(newAppInfo);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ignored) {

        }
        return ignoredApps;
    }

    /**
     * Uses the same selection and order as getTrustedApps, so both return the same rows.
     */
    public List<NewAppInfo> getTrustedOrPaymentApps() {
        Cursor cursor;
        List<NewAppInfo> newAppInfos = new ArrayList<>();
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String selection = "app_is_trusted = 1 or payment_is_trusted = 1";
            cursor = database.query("Antivirus",
                    appInfoColumns,
                    selection,
                    null,
                    null,
                    null,
                    "risk_score");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                newAppInfos.add(cursorToAppInfo(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return newAppInfos;
    }

    /**
     * include true returns locked apps and false returns unlocked ones, lowest risk_score first.
     */
    public List<NewAppInfo> getLockedApps(boolean include) {
        List<NewAppInfo> appInfos = new ArrayList<>();
        Cursor cursor;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            String inOrNot = include ? " = 1" : " = 0";
            String selection = "app_is_locked" + inOrNot;
            cursor = database.query("Antivirus",
                    appInfoColumns, selection, null, null, null, "risk_score");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NewAppInfo app = cursorToAppInfo(cursor);
                // This app's own package is always left out of the result.
                if (!AntivirusApp.getAppContext().getPackageName().equals(app.getPackageName()))
                    appInfos.add(app);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
        }
        return appInfos;
    }

    /**
     * Empties the ignored-apps table in one transaction.
     */
    public void clearIgnoredApps() {
        Log.e("AV", "delete (table_ignored_apps )");
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            database.beginTransaction();
            database.delete("table_ignored_apps", null, null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            closeTransaction(database);
        }
    }

    /**
     * Returns every app except this one, smallest apk first. It then waits for the permission
     * populator thread on the list, as getNonSystemAppInfos does.
     */
    public List<NewAppInfo> getAllAppsExceptSelf() {
        Cursor cursor;
        List<NewAppInfo> appInfos = new ArrayList<>();
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            cursor = database.query("Antivirus",
                    appInfoColumns, null, null, null, null, "apk_size");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Log.d("AV", "App = " + cursor.getString(4) + " " + cursor.getInt(7));
                NewAppInfo app = cursorToAppInfo(cursor);
                if (!AntivirusApp.getAppContext().getPackageName().equals(app.getPackageName()))
                    appInfos.add(app);
                cursor.moveToNext();
            }
            cursor.close();
            Thread thread = new Thread(new AppPermissionPopulator(appInfos));
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
        }
        return appInfos;
    }

    /**
     * Writes only the lock flag from isChecked. Returns the rows changed: 0 for an unknown package
     * and -1 on an error.
     */
    public long updateAppLocked(NewAppInfo appInfo) {
        long result = -1;
        try {
            if (database == null) {
                database = databaseHelper.getWritableDatabase();
            }
            ContentValues values = new ContentValues();
            values.put("app_is_locked", appInfo.isChecked());
            result = database.update("Antivirus", values,
                    "package_name = ?",
                    new String[]{String.valueOf(appInfo.getPackageName())});
            if (result == -1 || result == 0) {
                Log.e("AV", "replacing (" + appInfo.getPackageName() + " failed.");
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

    /** Keeps the risk's row but marks it IGNORED, so resolveRisk leaves it alone. */
    public void ignoreRisk(RiskType riskType) {
        // The latest risk is read, marked IGNORED and saved again. insertRisk writes it because
        // the stored state is not yet IGNORED; if it already is, nothing changes.
        Risk risk = getLatestRisk(riskType);
        if (risk != null) {
            risk.setState(Risk.RiskState.IGNORED);
            insertRisk(risk);
        }
    }

    /** The overlay's ignore: the app's payment risk is trusted from now on. */
    public void ignoreApp(String packageName) {
        // The row is read, marked hidden and written back through updateAppInfo. That stores
        // payment_is_trusted as 1 and rewrites the row's other columns from the object read back.
        // An unknown package is a no-op.
        NewAppInfo appInfo = getAppInfo(packageName);
        if (appInfo != null) {
            appInfo.setHidden(true);
            updateAppInfo(appInfo);
        }
    }

    public boolean isAppIgnored(String packageName) {
        // Returns true only when the package has a row and its payment_is_trusted flag, read back
        // as hidden, is set.
        NewAppInfo appInfo = getAppInfo(packageName);
        return appInfo != null && appInfo.isHidden();
    }
}
