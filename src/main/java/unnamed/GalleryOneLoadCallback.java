package unnamed;

import com.lorlebex.antivirus.storage.activity.GalleryOneActivity;
import com.lorlebex.antivirus.storage.filter.entity.ImageFile;

import java.util.List;

/** The photos found become the image browser's pages; it opens on the page asked for. */
public class GalleryOneLoadCallback implements FileScanCallback<ImageFile> {
    public final GalleryOneActivity activity;

    public GalleryOneLoadCallback(GalleryOneActivity activity) {
        this.activity = activity;
    }

    @Override public void onScanFinished(List<FileFolder<ImageFile>> result) {
        activity.getSupportLoaderManager().destroyLoader(0);
        activity.images.clear();
        for (FileFolder<ImageFile> folder : result) {
            activity.images.addAll(folder.files);
        }
        if (activity.viewPager != null && activity.viewPager.getAdapter() != null) {
            activity.viewPager.getAdapter().notifyDataSetChanged();
            activity.viewPager.setCurrentItem(activity.initialIndex);
        }
    }
}
