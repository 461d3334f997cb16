// Stand-in for the cleaner SDK's package-file row (ApkInfo): an .apk file found on the shared storage.
package unnamed;

import java.io.File;

public class ApkInfo {
    public String name;
    public String path;
    public long size;

    public ApkInfo(File file) {
        name = file.getName();
        path = file.getAbsolutePath();
        size = file.length();
    }
}
