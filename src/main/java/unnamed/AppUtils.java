package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

/** App-level helpers of the newer screens: installed apps, icons, shortcuts, version, feedback. */
public class AppUtils {

    public static float dpToPx(float dp) {
        return BatteryUtils.dp(dp);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static String getTemperatureUnit() {
        return BatteryUtils.getTemperatureUnit();
    }

    public static void dispose(Disposable disposable) {
        BatteryUtils.dispose(disposable);
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static Drawable getIcon(String packageName) {
        return IconUtils.getIcon(packageName);
    }

    public static Drawable getAppIcon(String packageName) {
        return BatteryUtils.getAppIcon(packageName);
    }

    /** Whether launcher shortcut 1..5 (boost, cooler, battery, junk, apps) was made. */
    public static boolean hasShortcut(Context context, int type) {
        return ShortcutHelper.hasShortcut(context, type);
    }

    /** The installed apps that are not system apps (this app left out), by name. */
    public static List<AppInfo> getAppList(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> list = new ArrayList<>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || app.packageName.equals(context.getPackageName())) {
                continue;
            }
            AppInfo info = new AppInfo();
            info.packageName = app.packageName;
            info.label = String.valueOf(app.loadLabel(pm));
            info.icon = app.loadIcon(pm);
            list.add(info);
        }
        java.util.Collections.sort(list, new java.util.Comparator<AppInfo>() {
            @Override public int compare(AppInfo a, AppInfo b) {
                return a.label.compareToIgnoreCase(b.label);
            }
        });
        return list;
    }

    public static HashMap<String, AppInfo> getAppMap(Context context) {
        HashMap<String, AppInfo> map = new HashMap<>();
        for (AppInfo info : getAppList(context)) {
            map.put(info.packageName, info);
        }
        return map;
    }

    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The SIM's country, else the locale's (upper case, e.g. "US"). */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm == null ? null : tm.getSimCountryIso();
        if (code == null || code.length() == 0) {
            code = Locale.getDefault().getCountry();
        }
        return code.toUpperCase(Locale.US);
    }

    /** Opens the user's mail app with a feedback mail about this app and its version. */
    public static void openFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()) + " "
                + getVersionName(activity, activity.getPackageName()) + " feedback");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
