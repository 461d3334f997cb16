package unnamed;

import com.lorlebex.antivirus.storage.activity.SpaceAnlysisActivity;

import java.util.List;

/** The storage analysis' similar-photo scan: keeps the groups for the similar-photo screen and shows the card. */
public class SimilarScanListener implements SimilarListener {
    public final SpaceAnlysisActivity activity;

    public SimilarScanListener(SpaceAnlysisActivity activity) {
        this.activity = activity;
    }

    @Override public void onSimilarProgress(int scanned) {
    }

    @Override public void onSimilarFinished(List<SimilarGroup> groups, int scanned) {
        ScanCallback.store(groups, scanned);
        if (!activity.isFinishing()) {
            SpaceAnlysisActivity.refreshSimilarSection(activity);
        }
    }
}
