package unnamed;

import android.util.Log;

/** Writes caught errors and trace messages to the log. */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logException(Throwable e) {
        log(e);
    }

    public static void logMessage(String message) {
        log(message);
    }
}
