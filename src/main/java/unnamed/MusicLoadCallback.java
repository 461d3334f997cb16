package unnamed;

import com.lorlebex.antivirus.storage.activity.MusicActivity;
import com.lorlebex.antivirus.storage.filter.entity.AudioFile;

import java.util.List;

/** The music found goes into the list; the header shows its total size. */
public class MusicLoadCallback implements FileScanCallback<AudioFile> {
    public final MusicActivity activity;

    public MusicLoadCallback(MusicActivity activity) {
        this.activity = activity;
    }

    @Override public void onScanFinished(List<FileFolder<AudioFile>> result) {
        activity.getSupportLoaderManager().destroyLoader(2);
        activity.audioFiles.clear();
        activity.selectedIds.clear();
        activity.selectedCount = 0;
        activity.totalSize = 0;
        for (FileFolder<AudioFile> folder : result) {
            for (AudioFile f : folder.files) {
                activity.audioFiles.add(f);
                activity.totalSize += f.size;
            }
        }
        activity.adapter.setFiles(activity.audioFiles);
        activity.nextButton.setEnabled(false);
        activity.updateStorageText();
    }
}
