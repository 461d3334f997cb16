// Part of the cleaner SDK stand-in: walks the external storage (hidden folders left out, 16 levels deep at most).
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
        return walk(dir, visitor, 0);
    }

    static boolean walk(File dir, Visitor visitor, int depth) {
        File[] files = depth > 16 ? null : dir.listFiles();
        if (files == null) {
            return true;
        }
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                if (!walk(f, visitor, depth + 1)) {
                    return false;
                }
            } else if (!visitor.visit(f)) {
                return false;
            }
        }
        return true;
    }
}
