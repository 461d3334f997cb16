package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Runtime permissions (ask, check, hand the answer on), and helpers of the newer screens. */
public class PermissionUtils {

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for perms; the answer comes to the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        if (hasPermissions(activity, perms)) {
            int[] granted = new int[perms.length];
            onRequestPermissionsResult(requestCode, perms, granted, activity);
            return;
        }
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    public static void requestWithRationale(Activity activity, String rationale, int requestCode, String... perms) {
        requestPermissions(activity, rationale, requestCode, perms);
    }

    /** Splits the answer into granted and denied and tells each receiver that takes callbacks. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) continue;
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) callbacks.onPermissionsGranted(requestCode, granted);
            if (!denied.isEmpty()) callbacks.onPermissionsDenied(requestCode, denied);
        }
    }

    /** True when one of perms was denied with "don't ask again". */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        for (String perm : perms) {
            if (!hasPermissions(activity, perm)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    public static boolean somePermissionsPermanentlyDenied(Activity activity, List<String> perms) {
        return somePermissionPermanentlyDenied(activity, perms);
    }

    /** The lock screen of the settings screen's smart-locker row (on unless turned off). */
    public static boolean isLockEnabled() {
        return PrefsManager.getInstance().prefs.getBoolean("open_lock", true);
    }

    /** The cleaner SDK's scanner for the calling screen (key: the customer app id). */
    public static <T> T createScanner(Context context, String appKey) {
        return CleanerSdk.createScanner(context, appKey);
    }

    /** The cleaner SDK's app-information client. */
    public static AppInfoClient createClient(Context context, String appKey) {
        return CleanerSdk.createClient(context, appKey);
    }

    public static void setLockEnabled(boolean enabled) {
        PrefsManager.getInstance().prefs.edit().putBoolean("open_lock", enabled).apply();
    }

    /** Real-time protection: new apps are scanned when installed (on unless turned off). */
    public static boolean isProtectionEnabled() {
        return PrefsManager.getInstance().prefs.getBoolean("real_time_protection", true);
    }

    /** A picture shipped in the assets; null when it can't be read. */
    public static Bitmap loadBitmap(Context context, String assetPath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            ErrorLogger.log(e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static Bitmap decodeAssetBitmap(Context context, String assetPath) {
        return loadBitmap(context, assetPath);
    }

    public static ImageLoader imageLoader(Context context) {
        return ImageLoader.with(context);
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        return file.delete();
    }
}
