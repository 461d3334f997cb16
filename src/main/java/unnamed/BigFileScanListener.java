package unnamed;

import com.lorlebex.antivirus.bigfile.activity.BigFilesSDKActivity;
import com.lorlebex.antivirus.storage.activity.SpaceAnlysisActivity;

/** The storage analysis' big-file scan: keeps each file for the big-file screen and shows the card at the end. */
public class BigFileScanListener implements ScanListener {
    public final SpaceAnlysisActivity activity;

    public BigFileScanListener(SpaceAnlysisActivity activity) {
        this.activity = activity;
    }

    @Override public void onProgress(int percentage) {
    }

    @Override public void onFileFound(FileInfo fileInfo) {
        BigFilesSDKActivity.fileCount++;
        BigFilesSDKActivity.totalSize += fileInfo.size;
        BigFilesSDKActivity.bigFiles.add(new BigFileItem(fileInfo));
    }

    @Override public void onScanFinished() {
        BigFilesSDKActivity.scanFinished = true;
        if (!activity.isFinishing()) {
            SpaceAnlysisActivity.refreshBigFileSection(activity);
        }
    }
}
