package com.lorlebex.antivirus;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlebex.antivirus.backup.SMSBackupTest;
import com.lorlebex.antivirus.backup.SMSQuery;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.screen.FragFactory.AVFragment;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.CloudServiceClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Callable;

/** Helpers the tests share: fresh data, screens opened on a fragment, waiting for tasks, texts on screen, an account. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The host's activity manager, which Robolectric leaves without per-process memory figures: a device gives each process its own. */
    @Implements(android.app.ActivityManager.class)
    public static class HostActivityManager extends ShadowActivityManager {
        @Implementation
        protected android.os.Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            android.os.Debug.MemoryInfo[] infos = new android.os.Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) infos[i] = new android.os.Debug.MemoryInfo();
            return infos;
        }
    }

    /** The host's camera, whose picture Robolectric leaves empty: a picture is a JPEG frame; a flash set to torch lights until released. */
    @Implements(android.hardware.Camera.class)
    public static class HostCamera extends org.robolectric.shadows.ShadowCamera {
        public static boolean torch;
        @org.robolectric.annotation.RealObject
        private android.hardware.Camera camera;

        @Implementation
        protected void takePicture(android.hardware.Camera.ShutterCallback shutter, android.hardware.Camera.PictureCallback raw, android.hardware.Camera.PictureCallback jpeg) {
            android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888);
            frame.eraseColor(0xff808080);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            frame.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
            if (shutter != null) shutter.onShutter();
            if (jpeg != null) jpeg.onPictureTaken(out.toByteArray(), camera);
        }

        @Implementation
        protected void setParameters(android.hardware.Camera.Parameters parameters) {
            super.setParameters(parameters);
            torch = android.hardware.Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        }

        @Implementation
        protected void release() {
            super.release();
            torch = false;
        }
    }

    /**
     * The host's widget manager, which Robolectric leaves deaf to updates by provider: those go to each widget of the provider;
     * and to partial updates: as Android merges them, they are applied over each widget's present views.
     */
    @Implements(android.appwidget.AppWidgetManager.class)
    public static class HostWidgets extends org.robolectric.shadows.ShadowAppWidgetManager {
        @org.robolectric.annotation.RealObject
        private android.appwidget.AppWidgetManager manager;

        @Implementation
        protected void updateAppWidget(android.content.ComponentName provider, android.widget.RemoteViews views) {
            updateAppWidget(manager.getAppWidgetIds(provider), views);
        }

        @Implementation
        protected void partiallyUpdateAppWidget(int[] appWidgetIds, android.widget.RemoteViews views) {
            for (int id : appWidgetIds) views.reapply(org.robolectric.RuntimeEnvironment.getApplication(), getViewFor(id));
        }
    }

    /** The host's location manager: a request for updates gets a fix at the phone's position (its last known one), as a receiver gets. */
    @Implements(android.location.LocationManager.class)
    public static class HostLocation extends org.robolectric.shadows.ShadowLocationManager {
        @org.robolectric.annotation.RealObject
        private android.location.LocationManager manager;

        @Implementation
        protected void requestLocationUpdates(String provider, long minTime, float minDistance, android.location.LocationListener listener) {
            super.requestLocationUpdates(provider, minTime, minDistance, listener);
            android.location.Location at = manager.getLastKnownLocation(provider);
            if (at != null) simulateLocation(at);
        }
    }

    /**
     * The host's view animator (a ViewFlipper's base): Android's own. Robolectric's stand-in shows no child once the
     * index passes the last one, where Android wraps to the first, and it starts no in and out animations.
     */
    @Implements(android.widget.ViewAnimator.class)
    public static class HostViewAnimator extends org.robolectric.shadows.ShadowViewGroup {
    }

    /** Installs a package whose APK file, in the app's cache folder, holds content. */
    public static android.content.pm.PackageInfo installApk(String packageName, String content, String label, int flags) throws java.io.IOException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        java.nio.file.Files.write(apk.toPath(), content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        return install(apk, packageName, label, flags);
    }

    /** Installs the APK file as the package, shown as label. */
    public static android.content.pm.PackageInfo install(File apk, String packageName, String label, int flags) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.signatures = new android.content.pm.Signature[0];
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    /**
     * The event bus outlives the test's app (the data facades are made anew by AntivirusApp.onCreate):
     * events a former test left queued for the main thread would stop the bus delivering there.
     */
    public static void freshData() {
        ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
    }

    /** An app as the data manager stores it: its label, package and md5. */
    public static NewAppInfo app(String label, String packageName, String md5) {
        NewAppInfo app = new NewAppInfo("", packageName);
        app.setAppLabel(label);
        app.setMd5(md5);
        return app;
    }

    /** The screen's activity, set up on the given fragment, once the main looper is idle. */
    public static <T extends Activity> T open(Class<T> cls, AVFragment screen) {
        return setUp(cls, screenIntent(cls, screen));
    }

    /** As {@link #open(Class, AVFragment)}, with the int extra "extra" the screen reads. */
    public static <T extends Activity> T open(Class<T> cls, AVFragment screen, int extra) {
        return setUp(cls, screenIntent(cls, screen).putExtra("extra", extra));
    }

    private static Intent screenIntent(Class<? extends Activity> cls, AVFragment screen) {
        return new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("pref_key_current_fragment_index", screen.ordinal());
    }

    private static <T extends Activity> T setUp(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Lets the task threads and the main looper run until done, at most tries pauses of pauseMillis. */
    public static void waitFor(Callable<Boolean> done, int tries, long pauseMillis) throws Exception {
        for (int i = 0; i < tries && !done.call(); i++) {
            Thread.sleep(pauseMillis);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Idles the main looper until done (at most 800 rounds of 25 ms); tells whether it got done. */
    public static boolean idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800; i++) {
            ShadowLooper.idleMainLooper();
            if (done.call()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /** The text view under view that shows text, or null. */
    public static TextView findText(View view, String text) {
        return findText(view, text, false);
    }

    /** The text view under view that shows text and is itself shown, or null. */
    public static TextView findShownText(View view, String text) {
        return findText(view, text, true);
    }

    private static TextView findText(View view, String text, boolean shownOnly) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && (!shownOnly || view.isShown())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text, shownOnly);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** An account (password "pw") on the local server, signed in here. */
    public static void signIn(String email) {
        CloudServiceClient.register(email, "pw");
        AppDataHelper.setAccountUsername(email);
        AppDataHelper.setAccountToken(CloudServiceClient.login(email, "pw").first.getDisplayName());
    }

    /** Two SMS on the phone (SMSBackupTest's provider). */
    public static void twoSmsOnThePhone() {
        Robolectric.setupContentProvider(SMSBackupTest.SmsProvider.class, "sms");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < 2; i++) {
            ContentValues v = new ContentValues();
            v.put("address", "555010" + i);
            v.put("date", 1000L + i);
            v.put("body", "hello " + i);
            v.put("type", "1");
            resolver.insert(SMSQuery.uriSms, v);
        }
    }

    /** A provider that only answers queries: the tests' stand-ins for the phone's contacts and browser history. */
    public abstract static class QueryOnlyProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The host's folder watchers, which Robolectric tells of creations, changes and deletions only: the watchers
     * watching are known, so that a file written onto a folder can close (CLOSE_WRITE); a folder that is not there
     * is not watched, as inotify does not watch it.
     */
    @Implements(android.os.FileObserver.class)
    public static class HostFiles extends org.robolectric.shadows.ShadowFileObserver {
        /** Each watcher watching, with the folders it watches and the events it asked for. */
        public static final java.util.Map<android.os.FileObserver, java.util.Map.Entry<java.util.List<File>, Integer>> watching = new java.util.concurrent.ConcurrentHashMap<>();
        @org.robolectric.annotation.RealObject
        private android.os.FileObserver observer;
        private java.util.Map.Entry<java.util.List<File>, Integer> asked;

        @Implementation
        protected void __constructor__(String path, int mask) {
            __constructor__(java.util.Collections.singletonList(new File(path)), mask);
        }

        @Implementation
        protected void __constructor__(java.util.List<File> files, int mask) {
            super.__constructor__(files, mask);
            asked = new java.util.AbstractMap.SimpleEntry<>(files, mask);
        }

        @Implementation
        protected synchronized void startWatching() throws java.io.IOException {
            for (File f : asked.getKey()) {
                if (!f.isDirectory()) return;
            }
            super.startWatching();
            watching.put(observer, asked);
        }

        @Implementation
        protected void stopWatching() {
            watching.remove(observer);
            super.stopWatching();
        }

        /** The file was written and closed: each watcher of its folder that asked for it hears CLOSE_WRITE, on its own thread. */
        public static void closedAfterWrite(File file) throws InterruptedException {
            for (java.util.Map.Entry<android.os.FileObserver, java.util.Map.Entry<java.util.List<File>, Integer>> w : watching.entrySet()) {
                if (!w.getValue().getKey().contains(file.getParentFile()) || (w.getValue().getValue() & android.os.FileObserver.CLOSE_WRITE) == 0) continue;
                Thread heard = new Thread(() -> w.getKey().onEvent(android.os.FileObserver.CLOSE_WRITE, file.getName()), "FileObserver");
                heard.start();
                heard.join();
            }
        }
    }

    /** The host's usage stats, which Robolectric answers only from stats set by hand: as the system, it sums the day's events of each package into its stats. */
    @Implements(android.app.usage.UsageStatsManager.class)
    public static class HostUsageStats extends org.robolectric.shadows.ShadowUsageStatsManager {
        @Implementation
        protected java.util.List<android.app.usage.UsageStats> queryUsageStats(int interval, long begin, long end) {
            long day = begin - begin % (24L * 60 * 60 * 1000);
            java.util.Map<String, android.app.usage.UsageStats> stats = new java.util.LinkedHashMap<>();
            android.app.usage.UsageEvents events = queryEvents(day, end);
            android.app.usage.UsageEvents.Event e = new android.app.usage.UsageEvents.Event();
            while (events.getNextEvent(e)) {
                stats.put(e.getPackageName(), UsageStatsBuilder.newBuilder().setPackageName(e.getPackageName()).setFirstTimeStamp(day)
                        .setLastTimeStamp(end).setLastTimeUsed(e.getTimeStamp()).build());
            }
            return new java.util.ArrayList<>(stats.values());
        }
    }
}
