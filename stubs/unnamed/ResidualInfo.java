// Stand-in for the cleaner SDK's residual row (ResidualInfo): a folder left behind by an app that is no
// longer installed.
package unnamed;

import java.io.File;

public class ResidualInfo {
    public String name;
    public String path;
    public long size;

    public ResidualInfo(File dir) {
        name = dir.getName();
        path = dir.getAbsolutePath();
        size = ScanEnvironment.sizeOf(dir);
    }
}
