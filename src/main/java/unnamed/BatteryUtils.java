package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePalApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

/** General helpers of the newer screens: units, sizes, spans, clicks, memory, links. */
public class BatteryUtils {
    /** Path and image of the last screenshot taken. */
    public static String imagePath = "";
    public static Bitmap bitmap;
    /** Hook that replaces the io scheduler (none set: the scheduler is used as it is). */
    public static Function<Scheduler, Scheduler> ioHandler;

    private static long lastClickTime;
    private static int lastClickId = -1;
    private static long lastDoubleClickTime;
    private static int lastDoubleClickId = -1;

    public static Scheduler apply(Function<Scheduler, Scheduler> handler, Scheduler scheduler) {
        return handler.apply(scheduler);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static float dp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** True when the same view was clicked less than 500 ms ago. */
    public static boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean fast = viewId == lastClickId && now - lastClickTime < 500;
        lastClickId = viewId;
        lastClickTime = now;
        return fast;
    }

    /** True on the second click of the same view within a second. */
    public static boolean isDoubleClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean twice = viewId == lastDoubleClickId && now - lastDoubleClickTime < 1000;
        lastDoubleClickId = twice ? -1 : viewId;
        lastDoubleClickTime = now;
        return twice;
    }

    public static FormattedSize formatSize(Context context, long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = unit == 0 ? String.valueOf(bytes) : new DecimalFormat(value < 100 ? "0.0" : "0").format(value);
        return new FormattedSize(number, units[unit]);
    }

    public static String formatSize(long bytes) {
        return formatSize(null, bytes).toString();
    }

    public static String updateUsedSize(long bytes) {
        return formatSize(bytes);
    }

    /** The text the cache row shows before anything is counted. */
    public static String getBytesUnit() {
        return formatSize(0);
    }

    public static String getTemperatureUnit() {
        return "US".equals(Locale.getDefault().getCountry()) ? "\u2109" : "\u2103";
    }

    private static void style(SpannableString span, String all, String part, int sizeDp, int colorRes) {
        if (part == null || part.length() == 0) return;
        int start = all.indexOf(part);
        if (start < 0) return;
        int end = start + part.length();
        span.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Context context = LitePalApplication.getContext();
        if (context != null) {
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** all with part1 and part2 in the given size (dp) and colour. */
    public static SpannableString highlight(String all, String part1, String part2, int sizeDp, int colorRes) {
        SpannableString span = new SpannableString(all);
        style(span, all, part1, sizeDp, colorRes);
        if (part2 != null && !part2.equals(part1)) style(span, all, part2, sizeDp, colorRes);
        return span;
    }

    public static SpannableString highlight(String all, String part, int sizeDp, int colorRes) {
        return highlight(all, part, null, sizeDp, colorRes);
    }

    public static SpannableString highlightText(String all, String part, int sizeDp, int colorRes) {
        return highlight(all, part, null, sizeDp, colorRes);
    }

    public static SpannableString createSpannable(String all, String part, int sizeDp, int colorRes) {
        return highlightText(all, part, sizeDp, colorRes);
    }

    public static SpannableString getSpannable(String all, String part, int sizeDp, int colorRes) {
        return highlightText(all, part, sizeDp, colorRes);
    }

    public static SpannableString highlightSize(String all, int sizeDp, int colorRes) {
        return highlightText(all, all, sizeDp, colorRes);
    }

    public static SpannableString styleSize(String all, int sizeDp, int colorRes) {
        return highlightSize(all, sizeDp, colorRes);
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static void unsubscribe(Disposable disposable) {
        dispose(disposable);
    }

    public static void disposeQuietly(Disposable disposable) {
        try {
            dispose(disposable);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public static void destroyAd(Disposable ad) {
        dispose(ad);
    }

    public static void releaseAdContainer(Disposable ad) {
        dispose(ad);
    }

    public static void clearHandler(Handler handler) {
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    public static void releaseHandler(Handler handler) {
        clearHandler(handler);
    }

    public static void removeCallbacks(Handler handler) {
        clearHandler(handler);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int navigationBarHeight(Context context) {
        return getNavigationBarHeight(context);
    }

    /** Pixels of the largest picture the camera takes. */
    public static float getCameraPower(int cameraId) {
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            long max = 0;
            for (Camera.Size size : camera.getParameters().getSupportedPictureSizes()) {
                max = Math.max(max, (long) size.width * size.height);
            }
            return max;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return 0;
        } finally {
            if (camera != null) camera.release();
        }
    }

    /** Total RAM in bytes, from /proc/meminfo. */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            if (line != null) {
                String[] parts = line.trim().split("\\s+");
                return Long.parseLong(parts[1]) * 1024;
            }
        } catch (IOException | RuntimeException e) {
            ErrorLogger.log(e);
        }
        ActivityManager.MemoryInfo info = memoryInfo(LitePalApplication.getContext());
        return info == null ? 0 : info.totalMem;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? 0 : info.availMem;
    }

    /** Used RAM in percent. */
    public static int getMemoryUsagePercent(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        if (info == null || info.totalMem <= 0) return 0;
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    public static int getUsedMemory(Context context) {
        return getMemoryUsagePercent(context);
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        if (context == null) return null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    public static boolean hasBluetooth() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean isBluetoothSupported() {
        return hasBluetooth();
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** The boost notification switch of the settings screen (on unless turned off). */
    public static boolean isBoostNotificationEnabled() {
        return PrefsManager.getInstance().prefs.getBoolean("boost_notification_switch", true);
    }

    public static Drawable getAppIcon(String packageName) {
        PackageManager pm = LitePalApplication.getContext().getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) return false;
        File file = new File(path);
        return file.exists() && file.delete();
    }

    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public static void openLink(Activity activity, String url) {
        openUrl(activity, url);
    }

    /**
     * The samples the cloud lacks: the interest list the app keeps in its shared preferences
     * (md5, apkPath and size of each).
     */
    public static List<MissingFileEntry> loadMissingEntries(Context context) {
        List<MissingFileEntry> list = new ArrayList<>();
        String record = interestPrefs(context).getString("interest_list", "[]");
        try {
            JSONArray array = new JSONArray(record);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                MissingFileEntry entry = new MissingFileEntry();
                entry.md5 = o.getString("md5");
                entry.path = o.getString("apkPath");
                entry.size = o.optLong("size");
                entry.name = new File(entry.path).getName();
                list.add(entry);
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        return list;
    }

    public static void saveMissingEntries(Context context, List<MissingFileEntry> entries) {
        JSONArray array = new JSONArray();
        try {
            for (MissingFileEntry entry : entries) {
                JSONObject o = new JSONObject();
                o.put("md5", entry.md5);
                o.put("apkPath", entry.path);
                o.put("size", entry.size);
                array.put(o);
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        interestPrefs(context).edit().putString("interest_list", array.toString()).apply();
    }

    private static SharedPreferences interestPrefs(Context context) {
        return context.getSharedPreferences("lorlebex_antivirus_shared_pref", Context.MODE_PRIVATE);
    }

    // ---- notification cleaner (JunkOkGood and its screens)

    /** The notifications the cleaner has taken off the bar (LitePal rows), oldest first. */
    public static List<com.lorlebex.antivirus.notification.bean.NotificationInfoSave> loadNotifications() {
        return org.litepal.crud.DataSupport.findAll(com.lorlebex.antivirus.notification.bean.NotificationInfoSave.class);
    }

    /** The cleaner was switched on: the system binds the listener (JunkOkGood) again so it starts cleaning. */
    public static void onNotificationCleanerEnabled(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            try {
                android.service.notification.NotificationListenerService.requestRebind(
                        new android.content.ComponentName(context, "com.lorlebex.antivirus.notification.JunkOkGood"));
            } catch (RuntimeException e) {
                ErrorLogger.log(e);
            }
        }
    }

    // ---- storage screens (media files, social apps)

    /** Pictures on the storage by folder (loader 0), handed to the callback on the main thread. */
    public static void scanImageFiles(android.support.v4.app.FragmentActivity activity,
            FileScanCallback<com.lorlebex.antivirus.storage.filter.entity.ImageFile> callback) {
        MediaScanner.scan(activity, 0, callback);
    }

    /** Videos on the storage by folder (loader 1). */
    public static void scanVideoFiles(android.support.v4.app.FragmentActivity activity,
            FileScanCallback<com.lorlebex.antivirus.storage.filter.entity.VideoFile> callback) {
        MediaScanner.scan(activity, 1, callback);
    }

    /** Music on the storage by folder (loader 2). */
    public static void scanAudioFiles(android.support.v4.app.FragmentActivity activity,
            FileScanCallback<com.lorlebex.antivirus.storage.filter.entity.AudioFile> callback) {
        MediaScanner.scan(activity, 2, callback);
    }

    public static void loadImageFiles(android.support.v4.app.FragmentActivity activity,
            FileScanCallback<com.lorlebex.antivirus.storage.filter.entity.ImageFile> callback) {
        scanImageFiles(activity, callback);
    }

    public static void loadAudioFiles(android.support.v4.app.FragmentActivity activity,
            FileScanCallback<com.lorlebex.antivirus.storage.filter.entity.AudioFile> callback) {
        scanAudioFiles(activity, callback);
    }

    /** Runs the task off the main thread. */
    public static void execute(Activity activity, Runnable task) {
        new Thread(task).start();
    }

    /** The social apps whose media the social cleaner looks at (their folders are in SocialActivity). */
    public static ArrayList<String> getSocialPackages() {
        ArrayList<String> list = new ArrayList<>();
        java.util.Collections.addAll(list, "com.whatsapp", "com.facebook.katana", "com.facebook.orca", "com.twitter.android",
                "jp.naver.line.android", "com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo", "com.snapchat.android");
        return list;
    }

    /** The picture shown for a social app on the storage card. */
    public static int getSocialIconRes(String packageName) {
        return com.lorlebex.antivirus.R.drawable.default_icon;
    }
}
