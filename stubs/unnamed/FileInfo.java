// Stand-in for the cleaner SDK's found-file row (FileInfo): one file on the storage.
package unnamed;

import java.io.File;

public class FileInfo {
    public String path;
    public String name;
    public long size;
    public long lastModified;

    public FileInfo(File file) {
        path = file.getAbsolutePath();
        name = file.getName();
        size = file.length();
        lastModified = file.lastModified();
    }
}
