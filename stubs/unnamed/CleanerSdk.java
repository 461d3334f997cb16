// Part of the cleaner SDK stand-in: the scanner each screen asks for with PermissionUtils.createScanner.
// The SDK hands out the scanner kind the calling screen works with (similar photos, big files, or the storage
// analysis' file scanner).
package unnamed;

import android.content.Context;

public class CleanerSdk {
    @SuppressWarnings("unchecked")
    public static <T> T createScanner(Context context, String appKey) {
        String screen = context.getClass().getSimpleName();
        Object scanner;
        if (screen.startsWith("Similar")) {
            scanner = new ScanTaskImpl(context);
        } else if (screen.startsWith("JunkScan")) {
            scanner = new ScanController(context);
        } else if (screen.startsWith("BigFiles")) {
            scanner = new BigFileScanner(context);
        } else {
            scanner = new FileScannerImpl(context);
        }
        return (T) scanner;
    }

    /** The SDK's app-information client. */
    public static AppInfoClient createClient(Context context, String appKey) {
        return new AppInfoClientImpl(context);
    }
}
