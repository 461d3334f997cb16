// Stand-in for the cleaner SDK's app-junk row (AppJunkInfo): one installed app and its junk files.
package unnamed;

import java.util.ArrayList;

public class AppJunkInfo {
    public String appName;
    public String packageName;
    public long size;
    public ArrayList<JunkFileInfo> files = new ArrayList<>();
}
