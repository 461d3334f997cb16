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
