package unnamed;

import com.lorlebex.antivirus.storage.activity.MusicActivity;
import com.lorlebex.antivirus.storage.filter.entity.AudioFile;

/** Counts the ticked music files; delete is possible with one or more. */
public class MusicItemListener implements MediaListAdapter.ItemListener<AudioFile> {
    public final MusicActivity activity;

    public MusicItemListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemChecked(boolean checked, AudioFile file, int position) {
        Integer id = (int) file.id;
        if (checked) {
            activity.selectedCount++;
            activity.selectedIds.add(id);
        } else {
            activity.selectedCount--;
            activity.selectedIds.remove(id);
        }
        activity.nextButton.setEnabled(activity.selectedCount > 0);
        activity.updateStorageText();
    }
}
