package unnamed;

import android.os.Environment;

/** Paths of the shared storage. */
public class StorageUtils {
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
