package com.lorlebex.antivirus;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.accessibilityservice.AccessibilityService;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsSeekBar;
import android.widget.RatingBar;
import android.widget.RemoteViews;

import com.lorlebex.antivirus.backup.SMSBackupTest;
import com.lorlebex.antivirus.backup.SMSQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host: starts the launcher, or the activity, service or broadcast named by -Dstart, with
 * -Dextras (key=value;key=int:1;key=bool:true;key=long:5) and -Ddata (a URI), on a phone that holds the apps,
 * files, contacts, messages and calls of -Dapps, -Dcard, -Dcontacts, -Dsms and -Dcalllog; performs -Dsteps
 * (click:idOrText; touch:idOrText; type:id=text; back; wait:ms; menu:id; allow; result:ok|cancel; page:text), starts the
 * activities and services the code starts as Android would, and prints what a user would see.
 * The user's further steps (notify:, broadcast:, grant:, open:, posted:, swipe:, pattern:, set:, click:id#n), -Dstart=widget
 * and the phone's state (-Dwifi, -Dcharging, -Dlocation, -Dhistory) are listed in the README.
 * Run: mvn -q test -Dtest=Start [-Dstart=...] [-Dextras=...] [-Dsteps=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = {TestSupport.HostActivityManager.class, TestSupport.HostCamera.class, TestSupport.HostWidgets.class, TestSupport.HostLocation.class,
        TestSupport.HostFiles.class, TestSupport.HostUsageStats.class, TestSupport.HostViewAnimator.class},
        application = Start.Phone.class)
public class Start {
    private static final String CALL_LOG = "_id integer primary key, number, numberpresentation, date, duration, type, new,"
            + " voicemail_uri, is_read, name, numberlabel, numbertype, countryiso, geocoded_location, lookup_uri,"
            + " matched_number, normalized_number, photo_id, formatted_number";
    private static final String CONTACTS = "_id, contact_id, raw_contact_id, lookup, display_name, in_visible_group,"
            + " account_name, account_type, phonetic_name, data1, data2, vcard";
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** The request that started each activity of the stack, where its caller waits for a result. */
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private Activity current;
    /** The outside app on top (a store, the uninstaller, the permission dialog) and the screen that started it. */
    private ShadowActivity.IntentForResult outside;
    private Activity outsideCaller;
    /** The outside apps open under the one on top, each with the screen that started it, the latest last. */
    private final List<Map.Entry<ShadowActivity.IntentForResult, Activity>> outsideBelow = new ArrayList<>();
    /** The screen that asked for each start while it was being launched (a screen below may ask while the one above starts). */
    private final Map<ShadowActivity.IntentForResult, Activity> startedBy = new java.util.IdentityHashMap<>();
    private int startId;
    /** When each scheduled job last ran (elapsed realtime). */
    private final Map<Integer, Long> jobRuns = new HashMap<>();

    /** The phone's shared storage, set up by {@link Phone}. */
    private static Path card;

    /** The app on the phone: its shared storage is there before the app's onCreate fixes its folders on it. */
    public static class Phone extends AntivirusApp {
        @Override
        public void onCreate() {
            // laid out as on a device, in a folder of its own (a remote wipe deletes its mounts); public folders on it
            try {
                card = Files.createDirectories(Files.createTempDirectory("device").resolve("storage/emulated/0"));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(card);
            org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(card);
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            super.onCreate();
        }
    }

    private static String prop(String name) {
        String v = System.getProperty(name, "");
        return v.startsWith("${") ? "" : v.trim();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantNormalPermissions(app);
        // the system keeps a sticky battery broadcast
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100)
                .putExtra("status", 3).putExtra("plugged", 0).putExtra("temperature", 310).putExtra("voltage", 4000));
        // a device's RAM (Robolectric reports none): 3 GB, 1 GB of it free
        android.app.ActivityManager.MemoryInfo ram = new android.app.ActivityManager.MemoryInfo();
        ram.totalMem = 3L << 30;
        ram.availMem = 1L << 30;
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(ram);
        // its disks (Robolectric reports none): 32 GB, 12 GB of it free, in 4 KB blocks
        for (File disk : new File[]{android.os.Environment.getRootDirectory(), android.os.Environment.getDataDirectory(), card.toFile()}) {
            org.robolectric.shadows.ShadowStatFs.registerStats(disk, 8 << 20, 3 << 20, 3 << 20);
        }
        // a device has an id (Robolectric leaves it unset)
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f3c9a0d21b7e846");
        // the system runs the services the app binds and fires the alarms it sets when their time comes
        System.setProperty("robolectric.bindRealServices", "true");
        ShadowAlarmManager.setAutoSchedule(true);
        // Robolectric registers the manifest's receivers by their actions alone: the system matches their whole filter
        for (android.content.pm.ActivityInfo r : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS).receivers) {
            List<IntentFilter> filters = shadowOf(app.getPackageManager()).getIntentFiltersForReceiver(new ComponentName(app, r.name));
            for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
                if (!filters.isEmpty() && w.broadcastReceiver.getClass().getName().equals(r.name)) w.intentFilter = filters.get(0);
            }
        }
        phoneState(app);
        fillPhone(app, card);
        appStore(app);
        phoneOptions(app);
        framesInTime();
        String start = prop("start");
        Intent intent = new Intent();
        putExtras(intent, prop("extras"));
        if (!prop("data").isEmpty()) intent.setData(Uri.parse(prop("data")));
        if (start.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new IllegalStateException("no launcher in the manifest");
            start = found.get(0).activityInfo.name;
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        System.out.println("== start " + start);
        named = start;
        first = intent;
        startNamed(app);
        settle();
        for (String step : prop("steps").split(";")) {
            if (!step.trim().isEmpty()) {
                perform(step.trim());
                settle();
            }
        }
        report();
    }

    /** Installing the app grants the normal-level permissions its manifest asks for. */
    private static void grantNormalPermissions(Application app) throws Exception {
        String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        List<String> normal = java.util.Arrays.asList("INTERNET", "ACCESS_NETWORK_STATE", "ACCESS_WIFI_STATE", "CHANGE_WIFI_STATE",
                "CHANGE_NETWORK_STATE", "VIBRATE", "WAKE_LOCK", "RECEIVE_BOOT_COMPLETED", "KILL_BACKGROUND_PROCESSES", "GET_PACKAGE_SIZE",
                "FLASHLIGHT", "BLUETOOTH", "BLUETOOTH_ADMIN", "EXPAND_STATUS_BAR", "REQUEST_DELETE_PACKAGES", "SET_WALLPAPER",
                "ACCESS_NOTIFICATION_POLICY", "FOREGROUND_SERVICE", "BROADCAST_STICKY", "GET_TASKS", "REORDER_TASKS", "NFC",
                "INSTALL_SHORTCUT", "USE_FINGERPRINT", "MODIFY_AUDIO_SETTINGS", "DISABLE_KEYGUARD", "READ_SYNC_SETTINGS");
        if (requested == null) return;
        for (String p : requested) {
            if (normal.contains(p.substring(p.lastIndexOf('.') + 1))) shadowOf(app).grantPermissions(p);
        }
    }

    /** The phone's own data: its apps, shared storage, contacts, messages and calls, from the options' files. */
    private static void fillPhone(Application app, Path card) throws Exception {
        PackageManager pm = app.getPackageManager();
        File[] apks = prop("apps").isEmpty() ? new File[0] : new File(prop("apps")).listFiles((dir, name) -> name.endsWith(".apk"));
        for (File apk : apks) installApp(app, apk, 0);
        // every package of a phone is signed, each with its maker's certificate
        KeyPair keys = java.security.KeyPairGenerator.getInstance("RSA").generateKeyPair();
        for (PackageInfo p : pm.getInstalledPackages(0)) sign(pm, p.packageName, keys);
        if (!prop("card").isEmpty()) {
            Path from = Paths.get(prop("card"));
            for (Iterator<Path> files = Files.walk(from).iterator(); files.hasNext(); ) {
                Path f = files.next(), to = card.resolve(from.relativize(f).toString());
                if (!Files.isDirectory(f)) Files.copy(f, Files.createDirectories(to.getParent()).resolve(to.getFileName()));
            }
        }
        // the phone's stores: messages (as the tests' SMS store), call log and contacts, one record a line or vCard
        Robolectric.setupContentProvider(SMSBackupTest.SmsProvider.class, SMSQuery.uriSms.getAuthority());
        for (String line : lines("sms")) app.getContentResolver().insert(SMSQuery.uriSms, values(line));
        Records calls = Robolectric.setupContentProvider(Records.class, android.provider.CallLog.AUTHORITY);
        calls.db.execSQL("create table t (kind default ''," + CALL_LOG + ")");
        for (String line : lines("calllog")) calls.db.insert("t", null, values(line));
        Records contacts = Robolectric.setupContentProvider(Records.class, android.provider.ContactsContract.AUTHORITY);
        contacts.db.execSQL("create table t (kind default ''," + CONTACTS + ")");
        int id = 0;
        for (String vcard : String.join("\n", lines("contacts")).split("(?<=END:VCARD)")) {
            if (!vcard.contains("BEGIN:VCARD")) continue;
            String ids = "contact_id=" + ++id + ";raw_contact_id=" + id;
            ContentValues contact = values("_id=" + id + ";" + ids + ";lookup=" + id + ";in_visible_group=1");
            contact.put("vcard", vcard.trim());
            for (String field : vcard.split("\n")) {
                String name = field.split("[;:]")[0].toUpperCase(), value = field.substring(field.indexOf(':') + 1);
                if (name.equals("FN")) contact.put("display_name", value);
                // its phone numbers and mail addresses: the provider's data rows of those kinds
                if (name.equals("TEL") || name.equals("EMAIL")) contacts.db.insert("t", null, values(ids + ";data2=2;kind=" + (name.equals("TEL") ? "phones;data1=" : "emails;data1=") + value));
            }
            contacts.db.insert("t", null, contact);
        }
    }

    /** The lines of the file the option names. */
    private static List<String> lines(String option) throws java.io.IOException {
        return prop(option).isEmpty() ? new ArrayList<>() : Files.readAllLines(Paths.get(prop(option)));
    }

    /** A record of column=value pairs split by ';'. */
    private static ContentValues values(String line) {
        ContentValues values = new ContentValues();
        for (String kv : line.split(";")) {
            if (kv.contains("=")) values.put(kv.substring(0, kv.indexOf('=')).trim(), kv.substring(kv.indexOf('=') + 1).trim());
        }
        return values;
    }

    /**
     * The phone's call log or contacts: its records in one table, answered as the system's provider answers; a data
     * URI (a contact's phones, emails) answers the rows of its kind, and a contact's vCard is read by its lookup key.
     */
    public static class Records extends TestSupport.QueryOnlyProvider {
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            List<String> path = uri.getPathSegments();
            List<String> all = new ArrayList<>(java.util.Collections.singletonList(path.size() > 1 && path.get(0).equals("data") ? path.get(1) : ""));
            if (args != null) all.addAll(java.util.Arrays.asList(args));
            return db.query("t", columns, "kind=?" + (selection == null ? "" : " and (" + selection + ")"), all.toArray(new String[0]), null, null, order);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor c = db.query("t", new String[]{"vcard"}, "lookup=?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
                if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
                File vcard = File.createTempFile("contact", ".vcf");
                Files.write(vcard.toPath(), (c.isNull(0) ? vcard(uri.getLastPathSegment()) : c.getString(0)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                return ParcelFileDescriptor.open(vcard, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (java.io.IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }

        /** The vCard the provider makes of a contact added on the phone: its name, phones and mails. */
        private String vcard(String contact) {
            StringBuilder card = new StringBuilder("BEGIN:VCARD\nVERSION:3.0\n");
            try (Cursor c = db.query("t", new String[]{"kind", "display_name", "data1"}, "contact_id=?", new String[]{contact}, null, null, null)) {
                while (c.moveToNext()) {
                    String kind = c.getString(0);
                    if (kind.isEmpty() || kind.equals("phones") || kind.equals("emails")) {
                        card.append(kind.isEmpty() ? "FN:" + c.getString(1) : (kind.equals("phones") ? "TEL:" : "EMAIL:") + c.getString(2)).append('\n');
                    }
                }
            }
            return card.append("END:VCARD\n").toString();
        }

        /** A record inserted, as the system's provider takes it: a raw contact is a contact of its own, its name names it, its phones and mails are rows of their kind. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String table = uri.getPathSegments().get(0);
            long id = -1;
            if (table.equals("raw_contacts")) {
                id = android.database.DatabaseUtils.longForQuery(db, "select ifnull(max(cast(contact_id as integer)), 0) + 1 from t", null);
                values.putAll(values("_id=" + id + ";contact_id=" + id + ";raw_contact_id=" + id + ";lookup=" + id + ";in_visible_group=1"));
            } else if (table.equals("data")) {
                String raw = values.getAsString("raw_contact_id"), mime = values.getAsString("mimetype");
                if (mime.endsWith("/name")) db.execSQL("update t set display_name=? where _id=?", new Object[]{values.getAsString("data1"), raw});
                ContentValues row = values("contact_id=" + raw + ";raw_contact_id=" + raw + ";kind=" + mime.substring(mime.lastIndexOf('/') + 1)
                        .replace("phone_v2", "phones").replace("email_v2", "emails"));
                row.put("data1", values.getAsString("data1"));
                row.put("data2", values.getAsString("data2"));
                values = row;
            }
            long row = db.insert("t", null, values);
            changed(uri);
            return android.content.ContentUris.withAppendedId(uri, id > 0 ? id : row);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int deleted = db.delete("t", selection, args);
            changed(uri);
            return deleted;
        }

        /** The provider tells the observers of the list the change touched (a raw contact's or its data's: the contacts). */
        private void changed(Uri uri) {
            String list = uri.getPathSegments().get(0).replaceAll("^(raw_contacts|data)$", "contacts");
            getContext().getContentResolver().notifyChange(new Uri.Builder().scheme("content").authority(uri.getAuthority()).path(list).build(), null);
        }
    }

    private void putExtras(Intent intent, String extras) {
        for (String kv : extras.split(";")) {
            int eq = kv.indexOf('=');
            if (eq < 0) continue;
            String k = kv.substring(0, eq).trim(), v = kv.substring(eq + 1).trim();
            if (v.startsWith("int:")) intent.putExtra(k, Integer.parseInt(v.substring(4)));
            else if (v.startsWith("long:")) intent.putExtra(k, Long.parseLong(v.substring(5)));
            else if (v.startsWith("bool:")) intent.putExtra(k, Boolean.parseBoolean(v.substring(5)));
            else intent.putExtra(k, v);
        }
    }

    /** Launches the app's activity; request, if the caller waits for its result. */
    @SuppressWarnings("unchecked")
    private void launch(Intent intent, ShadowActivity.IntentForResult request) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (current != null) {
            ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
            top.pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        int asked = started().size();
        controllers.add(c);
        requests.add(request);
        // as Android does: an activity that finishes while it starts is not resumed
        c.create();
        if (!c.get().isFinishing()) c.start().postCreate(null);
        if (!c.get().isFinishing()) c.resume().visible();
        current = c.get();
        for (ShadowActivity.IntentForResult r : started().subList(asked, started().size())) startedBy.put(r, current);
        System.out.println("== launched " + cls.getName());
    }

    /** Runs pending work and starts what the code asked for, until nothing more is asked. */
    private static final Bitmap FRAME = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

    /** The display draws a frame: what moves as it is drawn (a drawer sliding open, a scroller) goes on; a finishing screen is drawn no more. */
    private void frame() {
        if (current != null && !current.isFinishing()) layout(frameTime(current.getWindow().getDecorView())).draw(new Canvas(FRAME));
    }

    /**
     * A phone plays an animation frame by frame as time passes; the host plays the frames at once, but for an animation that
     * restarts itself from its own end: once frames have gone on unbroken for a minute of the app's clock, they come as the
     * clock moves on, a frame each frame time (the screen's own timers and threads go on and end it).
     */
    private static void framesInTime() {
        android.view.Choreographer choreographer = android.view.Choreographer.getInstance();
        android.animation.AnimationHandler.getInstance().setProvider(new android.animation.AnimationHandler.AnimationFrameCallbackProvider() {
            long since; // the app's clock when the unbroken frames began
            boolean inFrame;
            @Override public void postFrameCallback(android.view.Choreographer.FrameCallback callback) {
                if (!inFrame) since = SystemClock.uptimeMillis();
                else if (SystemClock.uptimeMillis() - since > 60000) org.robolectric.shadows.ShadowChoreographer.setPaused(true);
                choreographer.postFrameCallback(time -> {
                    inFrame = true;
                    try {
                        callback.doFrame(time);
                    } finally {
                        inFrame = false;
                    }
                });
            }
            @Override public void postCommitCallback(Runnable runnable) {
                choreographer.postCallback(android.view.Choreographer.CALLBACK_COMMIT, runnable, null);
            }
            @Override public long getFrameTime() {
                return choreographer.getFrameTime();
            }
            @Override public long getFrameDelay() {
                return android.view.Choreographer.getFrameDelay();
            }
            @Override public void setFrameDelay(long delay) {
                android.view.Choreographer.setFrameDelay(delay);
            }
        });
    }

    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            stillWindowRoots();
            ShadowLooper.idleMainLooper();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            followRecreated();
            homeOnTop();
            frame();
            if (!deliver()) break;
        }
        taskClosed();
    }

    /** Starts the activities and services the code asked for and closes finished screens, as Android would; tells if any. */
    @SuppressWarnings("unchecked")
    private boolean deliver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication sa = shadowOf(app);
        boolean any = false;
        ShadowActivity.IntentForResult next;
        while ((next = nextStarted()) != null) {
            any = true;
            ComponentName cn = next.intent.getComponent();
            if (cn == null) {
                ResolveInfo ri = app.getPackageManager().resolveActivity(next.intent, 0);
                if (ri != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            }
            if (cn != null && cn.getPackageName().equals(app.getPackageName())) {
                if (!toOpenScreen(next.intent, cn)) launch(new Intent(next.intent).setComponent(cn), next.requestCode >= 0 && current != null ? next : null);
            } else {
                System.out.println("== intent to outside app: " + next.intent + (next.intent.getData() == null ? "" : " " + next.intent.getData()));
                if (outside != null) outsideBelow.add(new java.util.AbstractMap.SimpleEntry<>(outside, outsideCaller));
                outside = next;
                outsideCaller = startedBy.getOrDefault(next, current);
            }
        }
        Intent svc;
        while ((svc = sa.getNextStartedService()) != null) {
            any = true;
            ResolveInfo ri = app.getPackageManager().resolveService(svc, 0);
            ComponentName cn = svc.getComponent() != null ? svc.getComponent() : ri == null ? null : new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
            if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
                System.out.println("== service of outside app: " + svc);
                continue;
            }
            ServiceController<? extends Service> s = services.get(cn.getClassName());
            if (s == null) services.put(cn.getClassName(), s = Robolectric.buildService((Class<? extends Service>) Class.forName(cn.getClassName()), svc).create());
            s.withIntent(svc).startCommand(0, ++startId);
            System.out.println("== service started " + cn.getClassName());
        }
        // a service that stopped itself, or that the code stopped, is destroyed
        while ((svc = sa.getNextStoppedService()) != null) {
            if (svc.getComponent() != null && services.containsKey(svc.getComponent().getClassName())) services.remove(svc.getComponent().getClassName()).destroy();
        }
        for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> s = it.next();
            if (shadowOf(s.get()).isStoppedBySelf()) {
                it.remove();
                s.destroy();
            }
        }
        // a finished screen under the top is gone, and so is the result its caller waited for
        for (int i = controllers.size() - 2; i >= 0 && controllers.size() > 1; i--) {
            if (controllers.get(i).get().isFinishing()) {
                controllers.remove(i).stop().destroy();
                requests.remove(i);
                requests.set(i, null);
            }
        }
        if (current != null && current.isFinishing() && controllers.size() > 1) {
            any = true;
            ActivityController<? extends Activity> done = controllers.remove(controllers.size() - 1).pause();
            ShadowActivity.IntentForResult request = requests.remove(requests.size() - 1);
            ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
            // the caller gets the result before it resumes
            if (request != null) shadowOf(top.get()).receiveResult(request.intent, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            top.resume();
            done.stop().destroy();
            current = top.get();
            System.out.println("== back to " + current.getClass().getName());
        }
        return any;
    }

    private void perform(String step) throws Exception {
        System.out.println("== step " + step);
        if (userStep(step) || moreStep(step)) return;
        if (step.equals("back") && outside != null) {
            // back closes the outside app on top, which answers as cancelled
            answer(Activity.RESULT_CANCELED);
        } else if (step.equals("back")) {
            backKey();
        } else if (step.startsWith("result:")) {
            answer(step.equals("result:ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        } else if (step.startsWith("wait:")) {
            passTime(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("click:")) {
            View v = usable(find(step.substring(6)), step, false);
            if (v.getParent() instanceof AdapterView && !v.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
            } else {
                v.performClick();
            }
        } else if (step.startsWith("touch:")) {
            // a finger pressed and lifted at the view's middle (the first shown view of that id), through the window as the screen delivers it
            View v = find(step.substring(6));
            List<View> shown = v.isShown() ? new ArrayList<>() : shownWithId(step.substring(6));
            if (!shown.isEmpty()) v = shown.get(0);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            ((EditText) usable(find(kv[0]), step, true)).setText(kv[1]);
        } else if (step.equals("allow")) {
            // the user allows what the screen last asked for in the system's permission dialog, though that screen closed meanwhile
            boolean dialog = outside != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(outside.intent.getAction());
            Activity asker = dialog && outsideCaller != null ? outsideCaller : current;
            ShadowActivity.PermissionsRequest asked = shadowOf(asker).getLastRequestedPermission();
            if (asked == null) throw new IllegalStateException("no permission asked for");
            if (dialog) closeOutside();
            shadowOf(asker.getApplication()).grantPermissions(asked.requestedPermissions);
            asker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        } else if (step.startsWith("page:")) {
            tapInPage(current.getWindow().getDecorView(), step.substring(5));
        } else if (step.startsWith("menu:")) {
            int id = current.getResources().getIdentifier(step.substring(5), "id", current.getPackageName());
            shadowOf(current).clickMenuItem(id);
        } else {
            phoneStep(step);
        }
    }

    /** The alarm manager sends each due alarm's PendingIntent (service, broadcast or activity); a repeating one comes again. */
    private static void fireDueAlarms() {
        ShadowAlarmManager am = shadowOf((android.app.AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms()) {
            boolean rtc = a.type == android.app.AlarmManager.RTC || a.type == android.app.AlarmManager.RTC_WAKEUP;
            if (a.triggerAtTime > (rtc ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) continue;
            System.out.println("== alarm fired: " + shadowOf(a.operation).getSavedIntent());
            am.fireAlarm(a);
        }
    }

    /**
     * The job scheduler runs each job of the app when due: once its constraints (charging, an unmetered network) hold
     * and its delay has passed, a periodic one again each interval; a one-off job is then dropped.
     */
    @SuppressWarnings("unchecked")
    private void runDueJobs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.app.job.JobScheduler js = (android.app.job.JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        Intent battery = app.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        long now = SystemClock.elapsedRealtime();
        for (android.app.job.JobInfo job : js.getAllPendingJobs()) {
            jobRuns.putIfAbsent(job.getId(), now - job.getIntervalMillis() + job.getMinLatencyMillis());
            if (now < jobRuns.get(job.getId()) + job.getIntervalMillis() || job.isRequireCharging() && (battery == null || battery.getIntExtra("plugged", 0) == 0)
                    || job.getNetworkType() == android.app.job.JobInfo.NETWORK_TYPE_UNMETERED && cm.isActiveNetworkMetered()) continue;
            jobRuns.put(job.getId(), now);
            if (!job.isPeriodic()) js.cancel(job.getId());
            android.app.job.JobService service = (android.app.job.JobService) Robolectric.buildService((Class<? extends Service>) Class.forName(job.getService().getClassName())).create().get();
            System.out.println("== job " + job.getId() + " runs " + job.getService().getClassName());
            service.onStartJob(new android.app.job.JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(), null, 0, false, false, false, null, null, null));
        }
    }

    /** The outside app on top closes with the result code; the screen that asked for a result gets it. */
    private void answer(int resultCode) {
        if (outside == null) throw new IllegalStateException("no outside app open");
        if (resultCode == Activity.RESULT_OK) uninstalled(outside.intent);
        if (outside.requestCode >= 0 && outsideCaller != null) shadowOf(outsideCaller).receiveResult(outside.intent, answered(outside.intent, resultCode), null);
        closeOutside();
    }

    /** The outside app on top is gone: the one under it, if any, is on top again. */
    private void closeOutside() {
        Map.Entry<ShadowActivity.IntentForResult, Activity> below = outsideBelow.isEmpty() ? null : outsideBelow.remove(outsideBelow.size() - 1);
        outside = below == null ? null : below.getKey();
        outsideCaller = below == null ? null : below.getValue();
        if (outside != null) System.out.println("== outside app on top: " + outside.intent + (outside.intent.getData() == null ? "" : " " + outside.intent.getData()));
    }

    /** An uninstaller that answers OK has removed its package, and the system tells every app so. */
    private static void uninstalled(Intent intent) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        if (!Intent.ACTION_UNINSTALL_PACKAGE.equals(intent.getAction()) && !Intent.ACTION_DELETE.equals(intent.getAction()) || intent.getData() == null) return;
        String pkg = intent.getData().getSchemeSpecificPart();
        int uid;
        try {
            uid = pm.getApplicationInfo(pkg, 0).uid;
        } catch (PackageManager.NameNotFoundException e) {
            return; // nothing of that name is installed
        }
        shadowOf(pm).removePackage(pkg);
        System.out.println("== uninstalled " + pkg);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_UID, uid));
        ShadowLooper.idleMainLooper(); // the apps hear it before the uninstaller closes
    }

    /** The activity start the code asked for first, of those not yet handled (Robolectric hands out the latest first). */
    private static ShadowActivity.IntentForResult nextStarted() {
        return started().isEmpty() ? null : started().remove(0);
    }

    /** The activity starts the code asked for and not yet handled, in the order asked. */
    private static List<ShadowActivity.IntentForResult> started() {
        return ReflectionHelpers.getField(shadowOf(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()), "startedActivitiesForResults");
    }

    /** The view, if a user can reach it: shown and, to be typed into, enabled; else the run stops there. */
    private static View usable(View v, String step, boolean typed) {
        if (!v.isShown()) throw new IllegalStateException(step + ": the view is hidden, a user cannot reach it");
        if (typed && !v.isEnabled()) throw new IllegalStateException(step + ": the field is disabled, a user cannot type into it");
        return v;
    }

    /** The view a user sees with this id or text, on the dialog shown or else the screen laid out at a phone's size. */
    private View find(String idOrText) {
        Dialog d = shownDialog();
        List<View> roots = new ArrayList<>(windows());
        if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
        if (current != null) roots.add(layout(current.getWindow().getDecorView()));
        for (View root : roots) {
            int id = root.getResources().getIdentifier(idOrText, "id", root.getContext().getPackageName());
            if (id != 0 && root.findViewById(id) != null) return root.findViewById(id);
            View t = byText(root, idOrText);
            if (t != null) return t;
        }
        throw new IllegalStateException("no view " + idOrText);
    }

    private static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    private static void clearLeaving(View v) {
        if (!(v instanceof ViewGroup)) return;
        ((ViewGroup) v).clearDisappearingChildren();
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clearLeaving(((ViewGroup) v).getChildAt(i));
    }

    /** The shown text view with this text, or the clickable view or list row that holds it. */
    private View byText(View v, String text) {
        if (v instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) v).getText())) && v.isShown()) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View && !(c.getParent() instanceof AdapterView)) c = (View) c.getParent();
            return c.isClickable() || c.getParent() instanceof AdapterView ? c : v;
        }
        if (v instanceof android.support.v4.widget.DrawerLayout) { // an open drawer covers the screen behind it
            android.support.v4.widget.DrawerLayout layout = (android.support.v4.widget.DrawerLayout) v;
            for (int i = 0; i < layout.getChildCount(); i++) {
                View c = layout.getChildAt(i);
                if (((android.support.v4.widget.DrawerLayout.LayoutParams) c.getLayoutParams()).gravity != 0 && layout.isDrawerOpen(c)) return byText(c, text);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static final java.util.regex.Pattern PAGE_TAP = java.util.regex.Pattern.compile(
            "<(button|a)\\b([^>]*)>(.*?)</\\1>", java.util.regex.Pattern.DOTALL);

    /** The page a web view shows, fetched as the web view fetches it; null for other views. */
    private static String page(View v) {
        String url = v instanceof android.webkit.WebView ? shadowOf((android.webkit.WebView) v).getLastLoadedUrl() : null;
        if (url == null || !url.startsWith("http")) return null;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /**
     * The user taps a button or link of a shown web page: the web view runs the button's call
     * Name.method(literals) on the app's JavaScript object of that name (its @JavascriptInterface
     * methods only, on a thread of its own), or offers the link to the app's WebViewClient, else loads it.
     */
    private static void tapInPage(View v, String text) throws Exception {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) tapInPage(((ViewGroup) v).getChildAt(i), text);
        String html = v.isShown() ? page(v) : null;
        java.util.regex.Matcher tag = PAGE_TAP.matcher(html == null ? "" : html);
        while (tag.find()) {
            if (!tag.group(3).trim().equalsIgnoreCase(text)) continue;
            android.webkit.WebView web = (android.webkit.WebView) v;
            java.util.regex.Matcher call = java.util.regex.Pattern.compile("onclick=\"(\\w+)\\.(\\w+)\\(([^)]*)\\)").matcher(tag.group(2));
            java.util.regex.Matcher href = java.util.regex.Pattern.compile("href=\"([^\"]*)\"").matcher(tag.group(2));
            if (call.find()) {
                Object bridge = shadowOf(web).getJavascriptInterface(call.group(1));
                String[] args = call.group(3).trim().isEmpty() ? new String[0] : call.group(3).split(",");
                for (java.lang.reflect.Method m : bridge == null ? new java.lang.reflect.Method[0] : bridge.getClass().getMethods()) {
                    if (!m.getName().equals(call.group(2)) || m.getParameterCount() != args.length
                            || !m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) continue;
                    Object[] values = new Object[args.length];
                    for (int i = 0; i < args.length; i++) {
                        String arg = args[i].trim().replaceAll("^'|'$", "");
                        Class<?> type = m.getParameterTypes()[i];
                        values[i] = type == boolean.class ? (Object) Boolean.valueOf(arg) : type == int.class ? (Object) Integer.valueOf(arg) : arg;
                    }
                    m.setAccessible(true);
                    Thread js = new Thread(() -> {
                        try {
                            m.invoke(bridge, values);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                    js.start();
                    js.join();
                    System.out.println("== page called " + call.group(1) + "." + call.group(2) + "(" + call.group(3) + ")");
                }
            } else if (href.find()) {
                String url = new java.net.URL(new java.net.URL(shadowOf(web).getLastLoadedUrl()), href.group(1)).toString();
                android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
                boolean taken = client != null && client.shouldOverrideUrlLoading(web, url);
                if (!taken) web.loadUrl(url);
                System.out.println("== page link " + url + (taken ? " (taken by " + client.getClass().getName() + ")" : ""));
            }
        }
    }

    /** The services the system binds once the user switched on their special access (accessibility, notification access). */
    private final Map<String, Service> bound = new HashMap<>();
    /** Other apps' notifications posted in the shade. */
    private final List<StatusBarNotification> shade = new ArrayList<>();

    /** The steps notify:, broadcast:, grant:, open:, posted:, swipe:, pattern:, set: and click:<id>#<n>; tells if the step was one. */
    private boolean userStep(String step) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String arg = step.substring(step.indexOf(':') + 1);
        if (step.startsWith("notify:")) {
            tapNotification(app, arg);
        } else if (step.startsWith("broadcast:")) {
            // the system's broadcast, its extras after the action as ,key=value; a network broadcast carries the active network
            String[] parts = arg.split(",", 2);
            if (parts[0].startsWith("content://")) {
                // not a broadcast: another app (the contacts app) adds that record, and the provider tells its observers
                app.getContentResolver().insert(Uri.parse(parts[0]), values(parts.length > 1 ? parts[1].replace(',', ';') : ""));
                return true;
            }
            Intent intent = new Intent(parts[0]);
            putExtras(intent, parts.length > 1 ? parts[1].replace(',', ';') : "");
            if (parts[0].contains(".net.") && !intent.hasExtra("networkInfo")) {
                intent.putExtra("networkInfo", ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo());
            }
            app.sendBroadcast(intent);
        } else if (step.startsWith("grant:")) {
            grant(app, arg);
        } else if (step.startsWith("open:")) {
            // the other app's window comes to the front: the accessibility services switched on hear of it
            AccessibilityEvent event = new AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            event.setPackageName(arg);
            event.setClassName(arg + ".MainActivity");
            int heard = 0;
            for (Service s : bound.values()) {
                if (!(s instanceof AccessibilityService)) continue;
                heard++;
                ((AccessibilityService) s).onAccessibilityEvent(event);
            }
            if (heard == 0) System.out.println("== no accessibility service is on (grant:accessibility)");
            inFront(app, arg);
        } else if (step.startsWith("posted:")) {
            // another app's notification is in the shade, and the notification listeners switched on hear of it
            String[] f = arg.split("\\|", 3);
            Intent open = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(f[0], f[0] + ".MainActivity"));
            Notification n = new Notification.Builder(app, "other").setSmallIcon(android.R.drawable.sym_def_app_icon).setContentTitle(f[1])
                    .setContentText(f.length > 2 ? f[2] : "").setContentIntent(PendingIntent.getActivity(app, shade.size(), open, PendingIntent.FLAG_IMMUTABLE)).build();
            StatusBarNotification sbn = new StatusBarNotification(f[0], f[0], shade.size() + 1, null, 0, 0, n, android.os.Process.myUserHandle(), null, System.currentTimeMillis());
            shade.add(sbn);
            for (Service s : bound.values()) {
                if (!(s instanceof NotificationListenerService)) continue;
                shadowOf((NotificationListenerService) s).addActiveNotification(sbn);
                ((NotificationListenerService) s).onNotificationPosted(sbn);
            }
        } else if (step.startsWith("swipe:")) {
            // a finger drags right to left across the view (a pager turns to its next page)
            View v = find(arg);
            drag(v, new float[][]{{v.getWidth() * 0.9f, v.getHeight() / 2f}, {v.getWidth() * 0.1f, v.getHeight() / 2f}});
        } else if (step.startsWith("pattern:")) {
            // a finger draws through the pattern pad's dots, numbered 1 to 9 row by row on its square, as the pad draws them
            View pad = pad(layout(current.getWindow().getDecorView()));
            if (pad == null) throw new IllegalStateException("no pattern pad shown");
            float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
            float[][] dots = new float[arg.length()][];
            for (int i = 0; i < dots.length; i++) {
                int d = arg.charAt(i) - '1';
                dots[i] = new float[]{(d % 3 + 0.5f) * cell, (d / 3 + 0.5f) * cell};
            }
            drag(pad, dots);
        } else if (step.startsWith("set:")) {
            // a finger taps the seek bar where it shows n, or the rating bar on its n-th star
            String[] kv = arg.split("=", 2);
            AbsSeekBar bar = (AbsSeekBar) find(kv[0]);
            float n = Float.parseFloat(kv[1]);
            float part = bar instanceof RatingBar ? n / ((RatingBar) bar).getNumStars() : (n - bar.getMin()) / (bar.getMax() - bar.getMin());
            float x = bar.getPaddingLeft() + part * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
            drag(bar, new float[][]{{Math.min(x, bar.getWidth() - 1), bar.getHeight() / 2f}});
        } else if (step.startsWith("click:") && arg.matches(".+#\\d+")) {
            // the n-th shown view of that id (1 the first), on the dialog shown or else the screen
            View v = nthShown(arg);
            if (v.getParent() instanceof AdapterView && !v.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), list.getItemIdAtPosition(list.getPositionForView(v)));
            } else {
                v.performClick();
            }
        } else {
            return false;
        }
        return true;
    }

    /** The n-th shown view of <id>#<n> (1 the first), on the dialog shown or else the screen. */
    private View nthShown(String arg) {
        String id = arg.substring(0, arg.lastIndexOf('#'));
        List<View> all = shownWithId(id);
        int n = Integer.parseInt(arg.substring(arg.lastIndexOf('#') + 1));
        if (n < 1 || n > all.size()) throw new IllegalStateException(all.size() + " shown views " + id);
        return all.get(n - 1);
    }

    /** The shown views of that id, in the order they are laid out, on the dialog shown or else the screen. */
    private List<View> shownWithId(String id) {
        Application app = RuntimeEnvironment.getApplication();
        List<View> all = new ArrayList<>();
        shownWithId(find(id).getRootView(), app.getResources().getIdentifier(id, "id", app.getPackageName()), all); // find lays the screen out
        return all;
    }

    private static void shownWithId(View v, int id, List<View> found) {
        if (v.getId() == id && v.isShown()) found.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) shownWithId(((ViewGroup) v).getChildAt(i), id, found);
    }

    /** The shown pattern pad (a view of a pattern lock's class). */
    private static View pad(View v) {
        if (!(v instanceof ViewGroup) && v.isShown() && v.getClass().getName().matches("(?i).*(pattern|locus).*")) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View p = pad(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /** A finger pressed at the first point (in the view), moved on through the others and lifted at the last, through the window. */
    private static void drag(View v, float[][] points) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        long t0 = SystemClock.uptimeMillis(), t = t0;
        root.dispatchTouchEvent(MotionEvent.obtain(t0, t, MotionEvent.ACTION_DOWN, at[0] + points[0][0], at[1] + points[0][1], 0));
        for (int i = 1; i < points.length; i++) {
            for (int k = 1; k <= 8; k++) {
                float x = points[i - 1][0] + (points[i][0] - points[i - 1][0]) * k / 8, y = points[i - 1][1] + (points[i][1] - points[i - 1][1]) * k / 8;
                root.dispatchTouchEvent(MotionEvent.obtain(t0, t += 20, MotionEvent.ACTION_MOVE, at[0] + x, at[1] + y, 0));
            }
        }
        float[] last = points[points.length - 1];
        root.dispatchTouchEvent(MotionEvent.obtain(t0, t + 20, MotionEvent.ACTION_UP, at[0] + last[0], at[1] + last[1], 0));
    }

    /** The user taps the notification that shows the text, or its button or view that shows it: its PendingIntent is sent. */
    private void tapNotification(Application app, String text) throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            Notification n = sbn.getNotification();
            for (Notification.Action a : n.actions == null ? new Notification.Action[0] : n.actions) {
                if (!text.equalsIgnoreCase(String.valueOf(a.title))) continue;
                a.actionIntent.send();
                return;
            }
            // its own views, as the status bar draws them: a view with a PendingIntent of its own is pressed
            boolean shows = false;
            for (RemoteViews views : new RemoteViews[]{n.contentView, n.bigContentView}) {
                View v = views == null ? null : shownBy(views.apply(app, null), text);
                shows |= v != null;
                for (View p = v; p != null && p.getVisibility() == View.VISIBLE; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                    if (!p.hasOnClickListeners()) continue;
                    p.performClick();
                    System.out.println("== notification view tapped: " + text);
                    return;
                }
            }
            for (CharSequence s : new CharSequence[]{n.extras.getCharSequence(Notification.EXTRA_TITLE), n.extras.getCharSequence(Notification.EXTRA_TEXT), n.tickerText}) {
                shows |= s != null && text.equalsIgnoreCase(s.toString());
            }
            if (!shows) continue;
            if (n.contentIntent != null) n.contentIntent.send();
            if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(sbn.getTag(), sbn.getId());
            System.out.println("== notification tapped: " + text);
            return;
        }
        throw new IllegalStateException("no notification shows " + text);
    }

    /** The user switches on the app's special access in the system settings and comes back; the services it enables are bound. */
    private void grant(Application app, String access) throws Exception {
        String pkg = app.getPackageName();
        int uid = app.getApplicationInfo().uid;
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (access.equals("usage")) {
            shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, pkg, AppOpsManager.MODE_ALLOWED);
        } else if (access.equals("write_settings")) {
            shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, uid, pkg, AppOpsManager.MODE_ALLOWED);
        } else if (access.equals("overlay")) {
            shadowOf(ops).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, uid, pkg, AppOpsManager.MODE_ALLOWED);
            org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        } else if (access.equals("policy")) {
            shadowOf(nm).setNotificationPolicyAccessGranted(true);
        } else if (access.equals("admin")) {
            Intent enabled = new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setPackage(pkg);
            for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(enabled, 0)) {
                ComponentName admin = new ComponentName(pkg, r.activityInfo.name);
                shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
                app.sendBroadcast(new Intent(enabled).setComponent(admin));
            }
        } else if (access.equals("listener") || access.equals("accessibility")) {
            boolean listener = access.equals("listener");
            Intent bind = new Intent(listener ? NotificationListenerService.SERVICE_INTERFACE : AccessibilityService.SERVICE_INTERFACE).setPackage(pkg);
            List<ResolveInfo> services = app.getPackageManager().queryIntentServices(bind, 0);
            List<String> on = new ArrayList<>();
            for (ResolveInfo r : services) on.add(new ComponentName(pkg, r.serviceInfo.name).flattenToString());
            Settings.Secure.putString(app.getContentResolver(), listener ? "enabled_notification_listeners" : Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, String.join(":", on));
            if (!listener) Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
            for (ResolveInfo r : services) {
                @SuppressWarnings("unchecked")
                Service s = Robolectric.buildService((Class<? extends Service>) Class.forName(r.serviceInfo.name)).create().get();
                bound.put(r.serviceInfo.name, s);
                if (listener) shadowOf(nm).setNotificationListenerAccessGranted(new ComponentName(pkg, r.serviceInfo.name), true);
                ReflectionHelpers.callInstanceMethod(s, listener ? "onListenerConnected" : "onServiceConnected");
                System.out.println("== bound " + r.serviceInfo.name);
            }
        } else {
            throw new IllegalArgumentException("no special access " + access);
        }
        ShadowActivity.IntentForResult settings = outside;
        // the user stays in the settings a moment (3 s) after switching the access on: the app runs meanwhile, so its own
        // checks of the access come before the settings close
        passTime(3000);
        // the user comes back from the system settings: the screen resumes, the settings it opened close as back closes them
        // (the device-admin screen answers OK once its admin is activated)
        ActivityController<? extends Activity> top = controllers.isEmpty() ? null : controllers.get(controllers.size() - 1);
        if (top != null && !top.get().isFinishing()) top.pause();
        if (outside != null && outside == settings) answer(access.equals("admin") ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        if (top != null && !top.get().isFinishing()) top.resume();
    }

    /** The user adds the app's home-screen widget: the home screen, a screen below the app's, shows it as the widget host draws it. */
    @SuppressWarnings("unchecked")
    private void addWidget(Application app) throws Exception {
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
        ActivityInfo provider = app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA).get(0).activityInfo;
        XmlResourceParser xml = app.getResources().getXml(provider.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        while (xml.next() != XmlResourceParser.START_TAG) { }
        int layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int id = shadowOf(widgets).createWidget((Class<? extends AppWidgetProvider>) Class.forName(provider.name), layout);
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        home.get().setContentView(shadowOf(widgets).getViewFor(id));
        controllers.add(home);
        requests.add(null);
        current = home.get();
        System.out.println("== widget added: " + provider.name);
    }

    /** The phone's state: the system apps of -Dapps, -Dwifi, -Dcharging, -Dlocation, -Dhistory, telephony and camera. */
    private static void phoneState(Application app) throws Exception {
        PackageManager pm = app.getPackageManager();
        // the apps of system/ are the phone's own
        File[] system = prop("apps").isEmpty() ? null : new File(prop("apps"), "system").listFiles((dir, name) -> name.endsWith(".apk"));
        for (File apk : system == null ? new File[0] : system) installApp(app, apk, ApplicationInfo.FLAG_SYSTEM);
        // the Wi-Fi networks in reach, <ssid>|<capabilities> each, the first one saved and connected
        if (!prop("wifi").isEmpty()) {
            WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> inReach = new ArrayList<>();
            for (String net : prop("wifi").split(",")) {
                ScanResult r = new ScanResult();
                r.SSID = net.split("\\|")[0];
                r.BSSID = String.format("02:00:00:00:00:%02x", inReach.size() + 1);
                r.capabilities = net.contains("|") ? net.substring(net.indexOf('|') + 1) : "[ESS]";
                r.level = -50 - 5 * inReach.size();
                r.frequency = 2437;
                inReach.add(r);
            }
            shadowOf(wifi).setScanResults(inReach);
            wifi.setWifiEnabled(true);
            WifiConfiguration saved = new WifiConfiguration();
            saved.SSID = "\"" + inReach.get(0).SSID + "\"";
            WifiInfo joined = org.robolectric.shadows.ShadowWifiInfo.newInstance();
            shadowOf(joined).setSSID(inReach.get(0).SSID);
            shadowOf(joined).setBSSID(inReach.get(0).BSSID);
            shadowOf(joined).setRssi(inReach.get(0).level);
            shadowOf(joined).setNetworkId(wifi.addNetwork(saved));
            shadowOf(wifi).setConnectionInfo(joined);
            NetworkInfo network = org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
            shadowOf(cm).setActiveNetworkInfo(network);
        }
        // on the charger (AC)
        if (Boolean.parseBoolean(prop("charging"))) {
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100)
                    .putExtra("status", 2).putExtra("plugged", 1).putExtra("temperature", 310).putExtra("voltage", 4000));
            shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIsCharging(true);
        }
        // the last known position, <lat>,<lon>, from GPS and the network
        if (!prop("location").isEmpty()) {
            LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location at = new Location(provider);
                at.setLatitude(Double.parseDouble(prop("location").split(",")[0].trim()));
                at.setLongitude(Double.parseDouble(prop("location").split(",")[1].trim()));
                at.setAccuracy(20);
                at.setTime(System.currentTimeMillis());
                shadowOf(lm).setProviderEnabled(provider, true);
                shadowOf(lm).setLastKnownLocation(provider, at);
            }
        }
        // the browser's history, one url=..;title=..;date=.. a line
        Records history = Robolectric.setupContentProvider(Records.class, "com.android.chrome.browser");
        history.db.execSQL("create table t (kind default '', _id integer primary key, url, title, date, visits default 1, bookmark default 0, favicon)");
        for (String line : lines("history")) history.db.insert("t", null, values(line));
        // special access is off until the user grants it; the screen goes off after 30 s
        for (String op : new String[]{AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.OPSTR_WRITE_SETTINGS, AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW}) {
            shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(op, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        }
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        // a phone: telephony, a back camera with a flash (its torch off) and a front camera
        for (String feature : new String[]{PackageManager.FEATURE_TELEPHONY, PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_CAMERA_FLASH, PackageManager.FEATURE_CAMERA_FRONT}) {
            shadowOf(pm).setSystemFeature(feature, true);
        }
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo camera = new Camera.CameraInfo();
            camera.facing = facing;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(facing, camera);
        }
        CameraCharacteristics back = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", back);
        cameras.setTorchMode("0", false);
    }

    /** An app store, when its package is among the apps, opens market:// links. */
    private static void appStore(Application app) {
        if (!prop("apps").isEmpty() && new File(prop("apps"), "com.android.vending.apk").exists()) {
            ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
            IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
            market.addCategory(Intent.CATEGORY_DEFAULT);
            market.addDataScheme("market");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, market);
        }
    }

    /** What the phone shows besides: its contacts and calls, the torch lit, other apps' notifications still in the shade. */
    private void reportPhone(Application app) {
        // the phone's contacts and calls, as its contacts and phone apps list them
        for (Uri list : new Uri[]{android.provider.ContactsContract.Contacts.CONTENT_URI, android.provider.CallLog.Calls.CONTENT_URI}) {
            List<String> shown = new ArrayList<>();
            try (Cursor c = app.getContentResolver().query(list, new String[]{list.getAuthority().contains("contacts") ? "display_name" : "number", "_id"}, null, null, null)) {
                while (c.moveToNext()) shown.add(c.getString(0) + contactDetails(app, list, c.getString(1)));
            }
            if (!shown.isEmpty()) System.out.println("== " + list.getLastPathSegment() + ": " + String.join(", ", shown));
        }
        if (TestSupport.HostCamera.torch || shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).getTorchMode("0")) {
            System.out.println("== torch: on");
        }
        List<StatusBarNotification> left = new ArrayList<>(shade);
        for (Service s : bound.values()) {
            if (s instanceof NotificationListenerService) left.retainAll(java.util.Arrays.asList(((NotificationListenerService) s).getActiveNotifications()));
        }
        for (StatusBarNotification sbn : left) {
            System.out.println("== notification of " + sbn.getPackageName() + ": " + sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private void report() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (current != null) {
            System.out.println("== resumed activity: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
            System.out.println("== title: " + current.getTitle());
            dump(current.getWindow().getDecorView(), "");
        }
        if (current == null) System.out.println("== home screen: no screen of the app is open");
        Dialog d = shownDialog();
        if (d != null && d.isShowing()) {
            System.out.println("== dialog:");
            dump(d.getWindow().getDecorView(), "  ");
        }
        reportToasts(app);
        for (View w : windows()) {
            System.out.println("== window:");
            dump(w, "  ");
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE); // a custom view's notification has its ticker
            System.out.println("== notification: " + (title != null ? title : n.tickerText) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        reportPhone(app);
        { // what the user sees: the app's screen on top, else the home screen, and what is shown over it
            Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            if (current == null) canvas.drawColor(HOME);
            View screen = current == null ? null : layout(current.getWindow().getDecorView());
            if (screen != null) clearLeaving(screen); // a screen that has left is drawn no more, as when its exit animation has played
            if (screen != null) screen.draw(canvas);
            if (d != null && d.isShowing()) { // the dialog over the dimmed screen, in its middle, as wide as a phone's dialog
                View box = d.getWindow().getDecorView();
                int width = d.getWindow().getAttributes().width;
                width = width > 0 ? Math.min(width, 480) : width == ViewGroup.LayoutParams.MATCH_PARENT ? 480 : 456;
                box.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
                box.layout(0, 0, box.getMeasuredWidth(), box.getMeasuredHeight());
                canvas.drawColor(0x99000000);
                canvas.translate((480 - box.getWidth()) / 2f, (800 - box.getHeight()) / 2f);
                box.draw(canvas);
                canvas.translate(-(480 - box.getWidth()) / 2f, -(800 - box.getHeight()) / 2f);
            }
            drawWindows(canvas);
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: target/screen.png");
        }
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception e) {
                sb.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" \"").append(((TextView) v).getText()).append('"');
        if (v instanceof Checkable) sb.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
        if (v instanceof android.webkit.WebView) sb.append(' ').append(shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
        String html = page(v);
        if (html != null) sb.append("\n").append(indent).append("  page: ").append(PAGE_TAP.matcher(html.replaceAll("(?s)<title>.*?</title>", ""))
                .replaceAll("[$3]").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    // ---- more of what Android and the user do ----

    /** A frame is drawn at the time it is drawn, as the view root stamps it: view animations go on with real time and end. */
    private static View frameTime(View root) {
        Object attached = ReflectionHelpers.getField(root, "mAttachInfo");
        if (attached != null) ReflectionHelpers.setField(attached, "mDrawingTime", SystemClock.uptimeMillis());
        return root;
    }

    /**
     * A phone's view root draws its window's root view without the view animation set on it (only a parent view plays
     * one): that of a service window's root view never steps here either (Robolectric's runner would size it by a parent view it lacks).
     */
    private static void stillWindowRoots() {
        for (View w : windows()) {
            Object runner = ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(w), "animationRunner");
            if (runner != null) ReflectionHelpers.callInstanceMethod(runner, "cancel");
        }
    }

    /** The phone's state of -Daccount, -Drooted and -Dinstaller. */
    private static void phoneOptions(Application app) {
        // a Google account on the phone
        if (!prop("account").isEmpty()) {
            shadowOf(android.accounts.AccountManager.get(app)).addAccount(new android.accounts.Account(prop("account"), "com.google"));
        }
        // a rooted phone: a build signed with test keys
        if (Boolean.parseBoolean(prop("rooted"))) org.robolectric.shadows.ShadowBuild.setTags("test-keys");
        // the app that installed this one (an app store)
        if (!prop("installer").isEmpty()) app.getPackageManager().setInstallerPackageName(app.getPackageName(), prop("installer"));
    }

    /** The steps file: and install:. */
    private void phoneStep(String step) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String arg = step.substring(step.indexOf(':') + 1);
        if (step.startsWith("file:")) {
            // a file is copied onto the shared storage: the folder's watchers hear it created, changed and closed after writing
            String[] kv = arg.split("=", 2);
            Path to = card.resolve(kv[0]);
            Files.copy(Paths.get(kv[1]), Files.createDirectories(to.getParent()).resolve(to.getFileName()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            TestSupport.HostFiles.closedAfterWrite(to.toFile());
        } else if (step.startsWith("install:")) {
            // the app of <package>.apk is installed as those of -Dapps, and the system tells every app so
            String pkg = installApp(app, new File(arg), 0);
            sign(app.getPackageManager(), pkg, java.security.KeyPairGenerator.getInstance("RSA").generateKeyPair());
            System.out.println("== installed " + pkg);
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg))
                    .putExtra(Intent.EXTRA_UID, app.getPackageManager().getApplicationInfo(pkg, 0).uid));
        }
    }

    /** The app of <package>.apk is installed, with a launcher activity and an icon (a plain square); its package. */
    private static String installApp(Application app, File apk, int flags) {
        PackageManager pm = app.getPackageManager();
        String pkg = apk.getName().substring(0, apk.getName().length() - 4);
        TestSupport.install(apk.getAbsoluteFile(), pkg, pkg, flags);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(0xff3f7fbf);
        shadowOf(pm).setApplicationIcon(pkg, new BitmapDrawable(app.getResources(), icon));
        return pkg;
    }

    /** The package is signed with its maker's certificate. */
    private static void sign(PackageManager pm, String pkg, KeyPair keys) throws Exception {
        @SuppressWarnings("deprecation")
        org.bouncycastle.x509.X509V1CertificateGenerator cert = new org.bouncycastle.x509.X509V1CertificateGenerator();
        javax.security.auth.x500.X500Principal maker = new javax.security.auth.x500.X500Principal("CN=" + pkg);
        cert.setSubjectDN(maker);
        cert.setIssuerDN(maker);
        cert.setSerialNumber(java.math.BigInteger.ONE);
        cert.setNotBefore(new java.util.Date(1577836800000L));
        cert.setNotAfter(new java.util.Date(2524608000000L));
        cert.setPublicKey(keys.getPublic());
        cert.setSignatureAlgorithm("SHA256withRSA");
        shadowOf(pm).getInternalMutablePackageInfo(pkg).signatures = new Signature[]{new Signature(cert.generate(keys.getPrivate()).getEncoded())};
    }

    /** The package the user opened last, in front. */
    private String front;

    /** The opened app comes to the front, the one in front before leaves it: the usage stats record both. */
    private void inFront(Application app, String pkg) {
        org.robolectric.shadows.ShadowUsageStatsManager usage = shadowOf((android.app.usage.UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        long now = System.currentTimeMillis();
        if (front != null) usage.addEvent(front, now, android.app.usage.UsageEvents.Event.ACTIVITY_PAUSED);
        usage.addEvent(pkg, now + 1, android.app.usage.UsageEvents.Event.ACTIVITY_RESUMED);
        front = pkg;
    }

    /** The notification view that shows the text, or else that has it as its id. */
    private static View shownBy(View root, String textOrId) {
        View v = TestSupport.findText(root, textOrId);
        int id = root.getResources().getIdentifier(textOrId, "id", root.getContext().getPackageName());
        return v != null || id == 0 ? v : root.findViewById(id);
    }

    /**
     * What the uninstaller answers its caller: started without EXTRA_RETURN_RESULT it sets no result, so its caller gets
     * RESULT_CANCELED, also when the package was removed.
     */
    private static int answered(Intent intent, int resultCode) {
        boolean uninstaller = Intent.ACTION_UNINSTALL_PACKAGE.equals(intent.getAction()) || Intent.ACTION_DELETE.equals(intent.getAction());
        return uninstaller && !intent.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false) ? Activity.RESULT_CANCELED : resultCode;
    }

    // ---- the app started again, the widget mid-run, toasts and contacts printed, the back key, recreated screens,
    // the app's checks before the settings close, services' windows, open screens started again ----

    /** The home screen's colour where no screen of the app is open. */
    private static final int HOME = 0xff303030;
    /** The screen each controller held when last looked at. */
    private final Map<ActivityController<? extends Activity>, Activity> held = new java.util.IdentityHashMap<>();

    /** The dialog on top: the latest one shown, if it is still showing and belongs to the screen on top (or to no screen: a service's). */
    private Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        Context owner = d == null ? null : d.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) owner = ((android.content.ContextWrapper) owner).getBaseContext();
        return d != null && d.isShowing() && (!(owner instanceof Activity) || owner == current) ? d : null;
    }

    /** The steps launcher, widget, manage_space, start, touch:window and touch:<id>#<n>; tells if the step was one. */
    private boolean moreStep(String step) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (step.equals("launcher")) {
            fromLauncher(app);
        } else if (step.equals("widget")) {
            // the user goes home, where the app's widget is added
            goHome();
            addWidget(app);
        } else if (step.equals("manage_space")) {
            // the system's app settings: "Manage space" starts the app's manageSpaceActivity, as Settings starts it
            String name = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0).manageSpaceActivityName;
            if (name == null) throw new IllegalStateException("the app names no manageSpaceActivity");
            goHome();
            launch(new Intent(Intent.ACTION_DEFAULT).setClassName(app, name), null);
        } else if (step.equals("start")) {
            // the user starts the -Dstart component again (taps its home-screen shortcut a second time)
            startNamed(app);
        } else if (step.equals("touch:window")) {
            // a finger taps the middle of the window a service added last (a hint with no id or text)
            if (windows().isEmpty()) throw new IllegalStateException("no window of a service is shown");
            View w = windows().get(0);
            drag(w, new float[][]{{w.getWidth() / 2f, w.getHeight() / 2f}});
        } else if (step.startsWith("touch:") && step.matches(".+#\\d+")) {
            // a finger pressed and lifted on the n-th shown view of that id
            View v = nthShown(step.substring(6));
            drag(v, new float[][]{{v.getWidth() / 2f, v.getHeight() / 2f}});
        } else {
            return false;
        }
        return true;
    }

    /** The -Dstart component and the intent it is started with (its extras and data), kept for the start step. */
    private String named;
    private Intent first;

    /** Starts the -Dstart component with a copy of its intent: an activity (from the home screen), a service, a receiver, the widget or a broadcast action. */
    private void startNamed(Application app) throws Exception {
        String start = named;
        Intent intent = new Intent(first);
        Class<?> cls = null;
        try {
            cls = Class.forName(start.startsWith(".") ? app.getPackageName() + start : start);
        } catch (ClassNotFoundException e) {
            // not a class: a broadcast action
        }
        if (cls != null && Activity.class.isAssignableFrom(cls)) {
            goHome(); // from the home screen
            launch(intent.setComponent(new ComponentName(app, cls)), null);
        } else if (cls != null && Service.class.isAssignableFrom(cls)) {
            app.startService(intent.setComponent(new ComponentName(app, cls)));
        } else if (cls != null && BroadcastReceiver.class.isAssignableFrom(cls)) {
            // delivered by the system, as an ordered broadcast, so the receiver can set its result
            app.sendOrderedBroadcast(intent.setComponent(new ComponentName(app, cls)), null);
        } else if (start.equals("widget")) {
            addWidget(app);
        } else {
            intent.setAction(start);
            app.sendBroadcast(intent);
        }
    }

    /** The home screen, started by the app (ACTION_MAIN, CATEGORY_HOME), is what the user sees: the app's screens stop. */
    private void homeOnTop() {
        if (outside == null || !outside.intent.hasCategory(Intent.CATEGORY_HOME)) return;
        closeOutside();
        goHome();
        System.out.println("== home screen");
    }

    /** The app's last screen has closed (the first one closes on back) and no other app is open: the user is on the home screen. */
    private void taskClosed() {
        if (current == null || !current.isFinishing() || controllers.size() != 1 || outside != null) return;
        requests.remove(0);
        close(controllers.remove(0), true);
        current = null;
        System.out.println("== home screen");
    }

    /** The user leaves for the home screen: the screen on top pauses and stops. */
    private void goHome() {
        ActivityController<? extends Activity> top = controllers.isEmpty() ? null : controllers.get(controllers.size() - 1);
        if (top != null && top.get() == current) close(top, false);
        current = null;
    }

    /** The screen goes as far down as a screen the user leaves (paused, stopped) or, with destroy, one that closes; from the state it is in. */
    private static void close(ActivityController<? extends Activity> c, boolean destroy) {
        Object at = ReflectionHelpers.getField(c, "currentState");
        String state = at.toString();
        if (state.equals("RESUMED")) c.pause();
        if (state.matches("RESUMED|PAUSED|STARTED|RESTARTED")) c.stop();
        if (destroy && !state.equals("DESTROYED")) c.destroy();
    }

    /**
     * The user goes home and taps the app's icon, which starts its launcher activity in a task of its own: a task with
     * screens still open comes to the front as it was (its top screen restarts); once its screens have all closed (the
     * first one closes on back), the launcher activity starts anew.
     */
    private void fromLauncher(Application app) throws Exception {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = controllers.get(i);
            if (!c.get().isFinishing()) continue;
            controllers.remove(i);
            requests.remove(i);
            close(c, true);
            if (c.get() == current) current = null;
        }
        goHome();
        // the home screen (the widget's host) is no screen of the app's task
        for (int i = controllers.size() - 1, moved = 0; i >= moved; i--) {
            if (controllers.get(i).get().getClass() != Activity.class) continue;
            controllers.add(0, controllers.remove(i));
            requests.add(0, requests.remove(i));
            moved++;
            i++;
        }
        ActivityController<? extends Activity> top = controllers.isEmpty() ? null : controllers.get(controllers.size() - 1);
        if (top != null && top.get().getClass() != Activity.class) {
            top.resume();
            current = top.get();
            System.out.println("== back to " + current.getClass().getName());
            return;
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo found = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        launch(main.setClassName(app, found.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED), null);
    }

    /** The back key, to the window on top that takes keys (a focusable window a service added, a shown dialog, else the screen), as the window delivers it. */
    private void backKey() {
        View window = null;
        for (View w : windows()) {
            if (window == null && (((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) window = w;
        }
        Dialog d = shownDialog();
        if (window == null && d != null && d.isShowing()) window = d.getWindow().getDecorView();
        if (window == null && current == null) return; // on the home screen
        if (window == null) window = current.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        window.dispatchKeyEvent(new KeyEvent(t, t + 100, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /**
     * A start of a screen that is open, as the task takes it: with FLAG_ACTIVITY_CLEAR_TOP the screens and outside apps
     * above that screen close (a screen waiting on one of them gets RESULT_CANCELED), then a single-top screen gets the
     * intent in onNewIntent and resumes, another one closes and starts anew; with FLAG_ACTIVITY_SINGLE_TOP alone, the top
     * screen of that class gets it. Tells if the start went to the open screen.
     */
    private boolean toOpenScreen(Intent intent, ComponentName cn) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int at = -1;
        for (int i = controllers.size() - 1; i >= 0 && at < 0; i--) {
            if (controllers.get(i).get().getComponentName().equals(cn) && !controllers.get(i).get().isFinishing()) at = i;
        }
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || app.getPackageManager().getActivityInfo(cn, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        if (at < 0 || !clearTop && !(singleTop && at == controllers.size() - 1)) return false;
        ActivityController<? extends Activity> target = controllers.get(at);
        while (outside != null && indexOf(outsideCaller) >= at) {
            System.out.println("== outside app closed: " + outside.intent);
            if (outside.requestCode >= 0 && outsideCaller == target.get()) shadowOf(target.get()).receiveResult(outside.intent, Activity.RESULT_CANCELED, null);
            closeOutside();
        }
        for (int i = controllers.size() - 1; i > at; i--) {
            ActivityController<? extends Activity> above = controllers.remove(i);
            ShadowActivity.IntentForResult request = requests.remove(i);
            above.get().finish();
            close(above, true);
            System.out.println("== closed " + above.get().getClass().getName());
            if (request != null && i - 1 == at) shadowOf(target.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        }
        if (target.get() == current) target.pause();
        current = target.get();
        if (!singleTop) {
            // the screen closes and starts anew with the intent
            current.finish();
            controllers.remove(at);
            requests.remove(at);
            close(target, true);
            current = controllers.isEmpty() ? null : controllers.get(controllers.size() - 1).get();
            return false;
        }
        target.newIntent(intent);
        if (!current.isFinishing()) target.resume();
        System.out.println("== new intent to " + current.getClass().getName());
        return true;
    }

    private int indexOf(Activity screen) {
        for (int i = 0; i < controllers.size(); i++) if (controllers.get(i).get() == screen) return i;
        return -1;
    }

    /** A screen that recreated itself (a theme change) is that screen anew: the steps and results that follow go to the new one. */
    private void followRecreated() {
        for (ActivityController<? extends Activity> c : controllers) {
            Activity was = held.put(c, c.get());
            if (was == null || was == c.get()) continue;
            if (current == was) current = c.get();
            if (outsideCaller == was) outsideCaller = c.get();
            for (Map.Entry<ShadowActivity.IntentForResult, Activity> e : outsideBelow) if (e.getValue() == was) e.setValue(c.get());
            System.out.println("== recreated " + c.get().getClass().getName());
        }
    }

    /** Real time passes while the app runs: the main looper runs and the clock moves with it (so alarms come due), due jobs run, frames are drawn. */
    private void passTime(long millis) throws Exception {
        for (long ms = millis; ms > 0; ms -= 50) {
            Thread.sleep(Math.min(ms, 50));
            stillWindowRoots();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.min(ms, 50)));
            fireDueAlarms();
            runDueJobs();
            deliver();
            followRecreated();
            frame();
        }
    }

    /** The windows the app's services added over every screen (an overlay, a system alert dialog's), the latest first, laid out. */
    private static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> dialogs = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) dialogs.add(d.getWindow().getDecorView()); // shown as dialogs
        List<View> found = new ArrayList<>();
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (!(v.getLayoutParams() instanceof WindowManager.LayoutParams) || dialogs.contains(v)) continue;
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW || v.getVisibility() != View.VISIBLE) continue;
            placeWindow(v);
            found.add(0, v);
        }
        return found;
    }

    /** Lays the window out as the window manager places it on a phone's screen (its size, gravity and offset); its bounds there. */
    private static android.graphics.Rect placeWindow(View w) {
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) w.getLayoutParams();
        w.measure(windowSpec(p.width, 480), windowSpec(p.height, 800));
        w.layout(0, 0, w.getMeasuredWidth(), w.getMeasuredHeight());
        android.graphics.Rect at = new android.graphics.Rect();
        android.view.Gravity.apply(p.gravity, w.getMeasuredWidth(), w.getMeasuredHeight(), new android.graphics.Rect(0, 0, 480, 800), p.x, p.y, at);
        return at;
    }

    private static int windowSpec(int size, int screen) {
        if (size >= 0) return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(screen, size == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    /** The services' windows over the screen, each where the window manager places it, the latest on top. */
    private static void drawWindows(Canvas canvas) {
        List<View> all = windows();
        for (int i = all.size() - 1; i >= 0; i--) {
            android.graphics.Rect at = placeWindow(all.get(i));
            canvas.save();
            canvas.translate(at.left, at.top);
            all.get(i).draw(canvas);
            canvas.restore();
        }
    }

    /** Every toast shown, in order: its text, or the texts its own view shows. */
    private static void reportToasts(Application app) {
        for (android.widget.Toast toast : shadowOf(app).getShownToasts()) {
            List<String> texts = new ArrayList<>();
            ShadowToast shown = shadowOf(toast);
            Object text = ReflectionHelpers.getField(shown, "text");
            if (text != null) texts.add(text.toString());
            else if (toast.getView() != null) shownTexts(toast.getView(), texts);
            System.out.println("== toast: " + String.join(" | ", texts));
        }
    }

    private static void shownTexts(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) shownTexts(((ViewGroup) v).getChildAt(i), texts);
    }

    /** A contact's phones and mails, as the contacts app shows them under its name; nothing for a call. */
    private static String contactDetails(Application app, Uri list, String id) {
        if (!list.getAuthority().equals(android.provider.ContactsContract.AUTHORITY)) return "";
        List<String> details = new ArrayList<>();
        for (Uri kind : new Uri[]{android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, android.provider.ContactsContract.CommonDataKinds.Email.CONTENT_URI}) {
            try (Cursor c = app.getContentResolver().query(kind, new String[]{"data1"}, "contact_id=?", new String[]{id}, null)) {
                while (c.moveToNext()) details.add(c.getString(0));
            }
        }
        return details.isEmpty() ? "" : " (" + String.join(", ", details) + ")";
    }
}
