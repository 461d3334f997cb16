package unnamed;

import com.lorlebex.antivirus.storage.activity.GalleryRecyclerviewActivity;

/** A photo of the gallery was ticked (+1) or cleared (-1). */
public class ItemSelectCallback {
    public final GalleryRecyclerviewActivity activity;

    public ItemSelectCallback(GalleryRecyclerviewActivity activity) {
        this.activity = activity;
    }

    public void onSelectChanged(boolean selected) {
        activity.updateSelectedCount(selected ? 1 : -1);
    }
}
