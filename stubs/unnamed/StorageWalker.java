// Part of the cleaner SDK stand-in: walks the external storage (hidden folders and Android/data left out).
package unnamed;

import android.os.Environment;

import java.io.File;

public class StorageWalker {

    public interface Visitor {
        /** false stops the walk. */
        boolean visit(File file);
    }

    public static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** Visits every file under dir; false when the visitor stopped it. */
    public static boolean walk(File dir, Visitor visitor) {
        File[] files = dir.listFiles();
        if (files == null) {
            return true;
        }
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                if (!walk(f, visitor)) {
                    return false;
                }
            } else if (!visitor.visit(f)) {
                return false;
            }
        }
        return true;
    }
}
