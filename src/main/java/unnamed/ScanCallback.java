package unnamed;

import com.lorlebex.antivirus.similar.activity.SimilarSDKActivity;

import java.util.List;

/** Receives the similar-photo scan for the similar-photo screen and keeps its results (static). */
public class ScanCallback implements SimilarListener {
    public final SimilarSDKActivity activity;

    protected ScanCallback() {
        this.activity = null;
    }

    public ScanCallback(SimilarSDKActivity activity) {
        this.activity = activity;
    }

    @Override public void onSimilarProgress(int scanned) {
        SimilarSDKActivity.scanCount = scanned;
    }

    @Override public void onSimilarFinished(List<SimilarGroup> groups, int scanned) {
        store(groups, scanned);
    }

    /** The cleaner SDK's junk scan reports here (on the main thread); the junk screen's handler overrides them. */
    public void onAppJunkFound(AppJunkInfo info) {
    }

    public void onAppJunkScanFinished() {
    }

    public void onCacheFound(CacheInfo info) {
    }

    public void onCacheScanFinished() {
    }

    public void onApkFound(ApkInfo info) {
    }

    public void onJunkFileFound(FileInfo info) {
    }

    public void onResidualFound(ResidualInfo info) {
    }

    public void onFileScanFinished() {
    }

    public void onProcessFound(ProcessInfo info) {
    }

    public void onProcessScanFinished() {
    }

    public void onScanTimeout() {
    }

    public void onError(int code, Throwable error) {
    }

    /** The groups become the screen's rows; the totals are the photos in groups and their bytes. */
    public static void store(List<SimilarGroup> groups, int scanned) {
        SimilarSDKActivity.similarItems.clear();
        SimilarSDKActivity.selectedItems.clear();
        long bytes = 0, count = 0;
        for (SimilarGroup group : groups) {
            SimilarItem item = new SimilarItem();
            item.images = group.images;
            item.groupId = SimilarSDKActivity.similarItems.size();
            SimilarSDKActivity.similarItems.add(item);
            bytes += group.size();
            count += group.images.size();
        }
        SimilarSDKActivity.scanCount = scanned;
        SimilarSDKActivity.storageBytes = bytes;
        SimilarSDKActivity.similarBytes = count;
        SimilarSDKActivity.tempBytes = bytes;
        SimilarSDKActivity.tempBytes2 = count;
        SimilarSDKActivity.scanFinished = true;
    }
}
