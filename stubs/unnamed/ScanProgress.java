// Stand-in for the cleaner SDK's scan progress text (ScanProgress): the file the running scan is at.
package unnamed;

public class ScanProgress {
    public static volatile String progress = "";
}
