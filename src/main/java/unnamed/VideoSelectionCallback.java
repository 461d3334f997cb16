package unnamed;

import com.lorlebex.antivirus.storage.activity.SocialGalleryVideoActivity;

/** A video was ticked or cleared: the screen counts it. */
public class VideoSelectionCallback implements SocialMediaAdapter.SelectionCallback {
    public final SocialGalleryVideoActivity activity;

    public VideoSelectionCallback(SocialGalleryVideoActivity activity) {
        this.activity = activity;
    }

    @Override public void onSelectionChanged(int delta) {
        activity.updateSelectedCount(delta);
    }
}
