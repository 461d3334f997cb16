package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.lorlebex.antivirus.R;

/**
 * Launcher shortcuts of the tools: 1 boost, 2 cooler, 3 battery, 4 junk, 5 app manager. Pinned
 * through the launcher (Android 8+) or the install-shortcut broadcast before; either way the pref
 * "desktop_shortcut_N" remembers that it was made.
 */
public class ShortcutHelper {
    public static final String[] TARGETS = { null, "com.lorlebex.antivirus.desktopshortcut.activity.DesktopBoostActivity",
            "com.lorlebex.antivirus.desktopshortcut.activity.DesktopCoolerActivity",
            "com.lorlebex.antivirus.desktopshortcut.activity.DesktopBatteryActivity",
            "com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity", "com.lorlebex.antivirus.appmanager.AppManagerActivity" };
    public static final int[] LABELS = { 0, R.string.shortcut_boost, R.string.shortcut_cooler, R.string.shortcut_battery,
            R.string.shortcut_junk, R.string.shortcut_app };

    public static String key(int type) {
        return "desktop_shortcut_" + type;
    }

    public static boolean hasShortcut(Context context, int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager sm = context.getSystemService(ShortcutManager.class);
            if (sm != null) {
                for (ShortcutInfo info : sm.getPinnedShortcuts()) {
                    if (info.getId().equals(key(type))) {
                        return true;
                    }
                }
            }
        }
        return context.getSharedPreferences("desktop_shortcut", Context.MODE_PRIVATE).getBoolean(key(type), false);
    }

    public static void create(Activity activity, int type) {
        Intent target = new Intent().setClassName(activity, TARGETS[type]);
        target.setAction(Intent.ACTION_MAIN);
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String label = activity.getString(LABELS[type]);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager sm = activity.getSystemService(ShortcutManager.class);
            if (sm != null && sm.isRequestPinShortcutSupported()) {
                ShortcutInfo info = new ShortcutInfo.Builder(activity, key(type)).setShortLabel(label)
                        .setIcon(Icon.createWithResource(activity, R.drawable.default_icon)).setIntent(target).build();
                sm.requestPinShortcut(info, null);
            }
        } else {
            Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            install.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
            install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
            install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(activity, R.drawable.default_icon));
            install.putExtra("duplicate", false);
            activity.sendBroadcast(install);
        }
        activity.getSharedPreferences("desktop_shortcut", Context.MODE_PRIVATE).edit().putBoolean(key(type), true).apply();
    }
}
