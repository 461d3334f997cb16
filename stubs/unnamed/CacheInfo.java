// Stand-in for the cleaner SDK's cache row (CacheInfo): a cache folder on the shared storage.
package unnamed;

import java.io.File;

public class CacheInfo {
    public String name;
    public String path;
    public long size;

    public CacheInfo(File dir) {
        File parent = dir.getParentFile();
        name = (parent != null ? parent.getName() + "/" : "") + dir.getName();
        path = dir.getAbsolutePath();
        size = ScanEnvironment.sizeOf(dir);
    }
}
