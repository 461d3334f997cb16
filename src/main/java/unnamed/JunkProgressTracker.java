package unnamed;

/**
 * The system-cache count of the junk scan (group 0), run by JunkProgressTask: the cache bytes found so far and
 * the app being looked at.
 */
public class JunkProgressTracker {
    public final JunkScanData data;
    public volatile boolean running;
    public volatile long totalBytes;
    public volatile String currentName = "";

    public JunkProgressTracker(JunkScanData data) {
        this.data = data;
    }
}
