package unnamed;

import com.lorlebex.antivirus.storage.activity.VideoActivity;
import com.lorlebex.antivirus.storage.filter.entity.VideoFile;

/** Keeps the ticked videos; the header counts them. */
public class VideoItemListener implements MediaListAdapter.ItemListener<VideoFile> {
    public final VideoActivity activity;

    public VideoItemListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemChecked(boolean checked, VideoFile file, int position) {
        if (checked) {
            activity.selectedFiles.add(file);
        } else {
            activity.selectedFiles.remove(file);
        }
        activity.similarCount = activity.selectedFiles.size();
        activity.nextButton.setEnabled(activity.similarCount > 0);
        activity.updateHeader();
    }
}
