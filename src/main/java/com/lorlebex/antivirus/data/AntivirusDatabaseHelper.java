/*
 * Defines the schema of the app's SQLite file lorlebex.db and migrates older copies of it.
 * SQLiteOpenHelper calls onCreate once for a new file and onUpgrade when the stored version is
 * below DATABASE_VERSION, each inside its own transaction. onCreate builds all tables, indexes and
 * the trigger with their current columns. onUpgrade first adds to the antivirus table the columns
 * each older version lacks, then runs CREATE IF NOT EXISTS for most of the tables onCreate makes.
 * Both methods also set static flags on AntivirusApp.
 */
package com.lorlebex.antivirus.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.lorlebex.antivirus.AntivirusApp;

/**
 * Creates and upgrades the antivirus SQLite database.
 */
public class AntivirusDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Parsed once when the class loads and shared as a public constant, so callers need no helper
     * instance to use it.
     */
    public static final Uri APK_INFO_URI = Uri.parse("content://com.lorlebex.com/apkinfo");

    /**
     * Opens "lorlebex.db". A fresh file runs onCreate, and an older stored version runs onUpgrade
     * with the old number.
     */
    public AntivirusDatabaseHelper(Context context) {
        // The null factory gives SQLite's default cursors. The file is opened on the first
        // getWritableDatabase or getReadableDatabase call, not here, and that is when onCreate or
        // onUpgrade runs.
        super(context, "lorlebex.db", null, DATABASE_VERSION);
    }

    /**
     * Every statement uses IF NOT EXISTS, so a table that is already present is skipped rather
     * than causing a failure.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("AV", "DBHelper onCreate()");
        // Holds one row per scanned APK. md5 is UNIQUE, so a second insert with the same md5 fails
        // unless the caller picks a conflict rule. The columns that onUpgrade adds are already
        // listed here, so a fresh file ends with the same columns as an upgraded one, though in a
        // different order.
        db.execSQL("CREATE TABLE IF NOT EXISTS antivirus (_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 CHAR(50) UNIQUE, package_name CHAR(100), display_name CHAR(100), apk_path CHAR(100), apk_size INT, apk_version CHAR(30), app_is_system INT, app_is_local_scanned INT, risk_score INT, app_type INT, payment_risk TEXT, payment_is_trusted INT, virus_name CHAR(200), permissions TEXT, summary TEXT, app_is_trusted INT, cert_list TEXT, app_is_legit INT, last_update INT, app_is_locked INT)");
        // These two indexes are created only for fresh files; onUpgrade does not create them.
        db.execSQL("CREATE INDEX IF NOT EXISTS INDEX_DISPLAY_NAME ON antivirus(display_name)");
        db.execSQL("CREATE INDEX IF NOT EXISTS INDEX_DISPLAY_SIZE ON antivirus(apk_size)");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_backup_restore (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " action_time LONG," +
                " action_type text," +
                " action_category text," +
                " action_total_completed LONG," +
                " action_total_incompleted LONG" +
                ")");
        // This table has no key or unique column, so the same appid and folder pair can be stored
        // many times.
        db.execSQL("CREATE TABLE IF NOT EXISTS app_folder (appid nvarchar(100), folder nvarchar(200));");
        // domain is the primary key, so each domain holds at most one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_webfilter_black_list " +
                "(domain TEXT PRIMARY KEY, " +
                "userid TEXT, " +
                "webfiltercategory TEXT," +
                "desc TEXT," +
                "category INT," +
                " state INT," +
                "count INT," +
                "timestamp TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_push_messages_executed (_id INTEGER PRIMARY KEY AUTOINCREMENT, message_id LONG, expire_time LONG)");
        // md5 is UNIQUE, which keeps one row per APK hash; SQLite still allows several rows whose
        // md5 is NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_apk_info (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " apk_path TEXT," +
                " display_name NVARCHAR(200)," +
                "virus_name NVARCHAR(200)," +
                "is_selected BOOLEAN," +
                "updated_date LONG," +
                "apk_size LONG," +
                "audit_state TEXT," +
                "audit_result INT," +
                "audit_summary TEXT," +
                "md5 TEXT UNIQUE," +
                "is_new BOOLEAN," +
                "session_id TEXT," +
                "submit_time LONG," +
                "upload_percent FLOAT)");

        // column_task_name is UNIQUE, so each task name has one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_task (_id INTEGER PRIMARY KEY AUTOINCREMENT, column_task_name text UNIQUE, column_task_time LONG, column_task_state INT, column_task_priority INT)");
        // column_risk_type is UNIQUE, so each risk type has one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_risk (_id INTEGER PRIMARY KEY AUTOINCREMENT, column_risk_type text UNIQUE, column_risk_title text, column_risk_desc text, column_risk_time LONG, column_risk_level INT, column_risk_state INT, column_risk_score INT)");
        // device_id is UNIQUE, so each device is stored once.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_device_list ( _id INTEGER PRIMARY KEY AUTOINCREMENT, device_id TEXT UNIQUE, manufacturer TEXT, device_type TEXT, nickname TEXT, small_icon TEXT, large_icon TEXT, gcm_reg_id TEXT, bcp_reg_id TEXT,recent_latitude DOUBLE,recent_longitude DOUBLE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_risk_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, column_history_action_id text, column_history_risk_package_name text, column_history_action text, column_history_action_time LONG)");
        // Caps table_risk_history at 50 rows. After any insert that takes the count above 50, it
        // deletes the rows with the lowest _id values until 50 remain. With 51 rows the limit is
        // 51 - 50 = 1, so only the row with the smallest _id is removed.
        db.execSQL("CREATE TRIGGER if not exists delete_risk_history AFTER INSERT ON table_risk_history WHEN (select count(*) from table_risk_history) > 50 BEGIN DELETE FROM table_risk_history WHERE table_risk_history._id IN  (SELECT table_risk_history._id FROM table_risk_history ORDER BY table_risk_history._id limit (select count(*) -50 from table_risk_history )); END");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_webfilter_white_list (domain TEXT PRIMARY KEY, ignore_time LONG )");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_data_collection (_id INTEGER PRIMARY KEY AUTOINCREMENT, column_data_type text, column_did text, column_aid text, column_ad_id text, column_data_time LONG, column_data_placement text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_advertisement (id TEXT PRIMARY KEY, subject TEXT, description TEXT, imageIcon TEXT, imageBanner TEXT, link TEXT, rating FLOAT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_sd_card_risky_file (filePath TEXT PRIMARY KEY, virusName TEXT )");
        // ignoredMd5 is the only constrained column: a repeated md5 is rejected, but a NULL one is
        // not.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_ignored_apps (ignoredDisPlayName TEXT, ignoredPackageName TEXT, ignoredMd5 TEXT UNIQUE)");

        // Set after the schema is built, so a fresh install turns ads on the same way an upgrade
        // from below version 14 does.
        AntivirusApp.adsEnabled = true;
    }

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored number. A new column then
     * needs both a branch in onUpgrade and an entry in the CREATE TABLE in onCreate.
     */
    public static final int DATABASE_VERSION = 14;

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("AV", "DBHelper onUpgrade() oldVersion = " + oldVersion + " newVersion = " + newVersion);
        // The branches are separate ifs rather than else-ifs, so an old file runs every step above
        // its version in turn. From version 1, all four branches run; from version 7, only the
        // below-9 and below-14 branches run. An ALTER fails if its column already exists, so each
        // branch must add only what its versions lack.
        if (oldVersion == 1)
            db.execSQL("ALTER TABLE antivirus ADD COLUMN app_is_trusted INT DEFAULT 0");
        // Existing rows get app_is_legit 999 and last_update -1 from the defaults. The static
        // legacyDatabaseUpgraded flag records that this step ran.
        if (oldVersion < 5) {
            Log.e("AV", "upgrade table");
            db.execSQL("ALTER TABLE antivirus ADD COLUMN cert_list TEXT");
            db.execSQL("ALTER TABLE antivirus ADD COLUMN app_is_legit INT DEFAULT 999");
            db.execSQL("ALTER TABLE antivirus ADD COLUMN last_update INT DEFAULT -1");
            AntivirusApp.legacyDatabaseUpgraded = true;
        }
        // The three new columns have no default, so existing rows read NULL in them. Dropping the
        // whitelist discards its rows, and the CREATE further down makes it again, empty.
        if (oldVersion < 9) {
            db.execSQL("ALTER TABLE antivirus ADD COLUMN app_type INT");
            db.execSQL("ALTER TABLE antivirus ADD COLUMN payment_risk TEXT");
            db.execSQL("ALTER TABLE antivirus ADD COLUMN payment_is_trusted INT");
            //Drop the webfilter whitelist table; it is recreated below
            db.execSQL("DROP TABLE IF EXISTS table_webfilter_white_list");
        }
        // Existing rows get app_is_locked 0, and ads are turned on as in onCreate.
        if (oldVersion < 14) {
            db.execSQL("ALTER TABLE antivirus ADD COLUMN app_is_locked INT DEFAULT 0");
            AntivirusApp.adsEnabled = true;
        }

        //Create any table that does not exist yet.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_backup_restore (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " action_time LONG," +
                " action_type text," +
                " action_category text," +
                " action_total_completed LONG," +
                " action_total_incompleted LONG" +
                ")");

        // From here on, each CREATE is skipped for a table that already exists, so an existing
        // table keeps its old columns; only the ALTERs above change it.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_webfilter_black_list " +
                "(domain TEXT PRIMARY KEY, " +
                "userid TEXT, " +
                "webfiltercategory TEXT," +
                "desc TEXT," +
                "category INT," +
                " state INT," +
                "count INT," +
                "timestamp TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS table_push_messages_executed (_id INTEGER PRIMARY KEY AUTOINCREMENT, message_id LONG, expire_time LONG)");

        db.execSQL("CREATE TABLE IF NOT EXISTS table_apk_info (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " apk_path TEXT," +
                " display_name NVARCHAR(200)," +
                "virus_name NVARCHAR(200)," +
                "is_selected BOOLEAN," +
                "updated_date LONG," +
                "apk_size LONG," +
                "audit_state TEXT," +
                "audit_result INT," +
                "audit_summary TEXT," +
                "md5 TEXT UNIQUE," +
                "is_new BOOLEAN," +
                "session_id TEXT," +
                "submit_time LONG," +
                "upload_percent FLOAT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS table_task (_id INTEGER PRIMARY KEY AUTOINCREMENT, column_task_name text UNIQUE, column_task_time LONG, column_task_state INT, column_task_priority INT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_risk (_id INTEGER PRIMARY KEY AUTOINCREMENT, column_risk_type text UNIQUE, column_risk_title text, column_risk_desc text, column_risk_time LONG, column_risk_level INT, column_risk_state INT, column_risk_score INT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS table_webfilter_black_list " +
                "(domain TEXT PRIMARY KEY, " +
                "userid TEXT, " +
                "webfiltercategory TEXT," +
                "desc TEXT," +
                "category INT," +
                " state INT," +
                "count INT," +
                "timestamp TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS table_device_list ( _id INTEGER PRIMARY KEY AUTOINCREMENT, device_id TEXT UNIQUE, manufacturer TEXT, device_type TEXT, nickname TEXT, small_icon TEXT, large_icon TEXT, gcm_reg_id TEXT, bcp_reg_id TEXT,recent_latitude DOUBLE,recent_longitude DOUBLE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_risk_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, column_history_action_id text, column_history_risk_package_name text, column_history_action text, column_history_action_time LONG)");
        // IF NOT EXISTS also applies to the trigger, so a trigger that is already present keeps
        // its definition.
        db.execSQL("CREATE TRIGGER if not exists delete_risk_history AFTER INSERT ON table_risk_history WHEN (select count(*) from table_risk_history) > 50 BEGIN DELETE FROM table_risk_history WHERE table_risk_history._id IN  (SELECT table_risk_history._id FROM table_risk_history ORDER BY table_risk_history._id limit (select count(*) -50 from table_risk_history )); END");
        // After the below-9 branch has dropped it, this brings the whitelist back with no rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_webfilter_white_list (domain TEXT PRIMARY KEY, ignore_time LONG )");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_data_collection (_id INTEGER PRIMARY KEY AUTOINCREMENT, column_data_type text, column_did text, column_aid text, column_ad_id text, column_data_time LONG, column_data_placement text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_advertisement (id TEXT PRIMARY KEY, subject TEXT, description TEXT, imageIcon TEXT, imageBanner TEXT, link TEXT, rating FLOAT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_sd_card_risky_file (filePath TEXT PRIMARY KEY, virusName TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_ignored_apps (ignoredDisPlayName TEXT, ignoredPackageName TEXT, ignoredMd5 TEXT UNIQUE)");
    }
}
