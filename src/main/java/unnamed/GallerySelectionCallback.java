package unnamed;

import com.lorlebex.antivirus.storage.activity.SocialGalleryActivity;

/** A image was ticked or cleared: the screen counts it. */
public class GallerySelectionCallback implements SocialMediaAdapter.SelectionCallback {
    public final SocialGalleryActivity activity;

    public GallerySelectionCallback(SocialGalleryActivity activity) {
        this.activity = activity;
    }

    @Override public void onSelectionChanged(int delta) {
        activity.updateSelectedCount(delta);
    }
}
