package unnamed;

import com.lorlebex.antivirus.storage.activity.MusicActivity;
import com.lorlebex.antivirus.storage.filter.entity.AudioFile;

/** The music files of the music screen. */
public class MusicAdapter extends MediaListAdapter<AudioFile> {
    public final MusicActivity activity;

    public MusicAdapter(MusicActivity activity) {
        this.activity = activity;
        iconRes = android.R.drawable.ic_media_play;
    }

    public void setItemListener(ItemListener<AudioFile> listener) {
        itemListener = listener;
    }
}
