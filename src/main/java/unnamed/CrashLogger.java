package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Crash and error reporting of the newer screens: writes to the log. The ads SDK that initAds
 * starts is a stand-in that loads nothing.
 */
public class CrashLogger {
    private static final String TAG = "CrashLogger";
    private static boolean initialized;
    public static String adsAppId;

    public static void init(Application application) {
        initialized = true;
    }

    public static void ensureInitialized() {
        if (!initialized && org.litepal.LitePalApplication.getContext() instanceof Application) {
            init((Application) org.litepal.LitePalApplication.getContext());
        }
    }

    /** Starts the ads SDK with the app id: the stand-in only keeps the id. */
    public static void initAds(Context context, String appId) {
        adsAppId = appId;
    }

    public static void onConfigChanged(Context context) {
        Log.d(TAG, "configuration changed");
    }

    public static void log(Throwable e) {
        Log.w(TAG, String.valueOf(e), e);
    }

    public static void logException(Throwable e) {
        log(e);
    }
}
