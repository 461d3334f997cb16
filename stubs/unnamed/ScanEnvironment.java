// Part of the cleaner SDK stand-in (ScanEnvironment): whether the shared storage can be scanned, and the
// bytes a file or folder holds.
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ScanEnvironment {

    /** The shared storage can be read (it is mounted and storage access is given). */
    public static boolean isAvailable(Context context) {
        File root = Environment.getExternalStorageDirectory();
        return root != null && root.isDirectory() && root.canRead();
    }

    /** Bytes of a file, or of everything under a folder. */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }

    /** The app folders of the shared storage (Android/data/<package>). */
    public static File appDataDir() {
        return new File(Environment.getExternalStorageDirectory(), "Android/data");
    }
}
