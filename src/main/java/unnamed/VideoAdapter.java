package unnamed;

import com.lorlebex.antivirus.storage.activity.VideoActivity;
import com.lorlebex.antivirus.storage.filter.entity.VideoFile;

/** The video files of the video screen. */
public class VideoAdapter extends MediaListAdapter<VideoFile> {
    public final VideoActivity activity;

    public VideoAdapter(VideoActivity activity) {
        this.activity = activity;
        iconRes = android.R.drawable.ic_media_play;
    }

    public void setOnItemListener(ItemListener<VideoFile> listener) {
        itemListener = listener;
    }
}
