// Stand-in for the cleaner SDK's junk-file row (JunkFileInfo): one file or folder of an app's junk; keep marks
// the app's own data, which is offered but not chosen for cleaning.
package unnamed;

import java.io.File;

public class JunkFileInfo {
    public String name;
    public String path;
    public long size;
    public boolean keep;

    public JunkFileInfo(File file, boolean keep) {
        name = file.getName();
        path = file.getAbsolutePath();
        size = ScanEnvironment.sizeOf(file);
        this.keep = keep;
    }
}
