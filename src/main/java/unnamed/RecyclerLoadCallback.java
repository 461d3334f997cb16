package unnamed;

import android.text.SpannableString;
import android.text.format.Formatter;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.storage.activity.GalleryRecyclerviewActivity;
import com.lorlebex.antivirus.storage.filter.entity.ImageFile;

import java.util.List;

/** The photos found fill the gallery: per folder a title row (its group) and the photos. */
public class RecyclerLoadCallback implements FileScanCallback<ImageFile> {
    public final GalleryRecyclerviewActivity activity;

    public RecyclerLoadCallback(GalleryRecyclerviewActivity activity) {
        this.activity = activity;
    }

    @Override public void onScanFinished(List<FileFolder<ImageFile>> result) {
        activity.getSupportLoaderManager().destroyLoader(0);
        activity.items.clear();
        activity.totalSize = 0;
        activity.totalCount = 0;
        int groupId = 0;
        for (FileFolder<ImageFile> folder : result) {
            SimilarItem title = new SimilarItem();
            title.groupId = groupId;
            title.title = folder.name + " (" + folder.files.size() + ")";
            activity.items.add(title);
            for (ImageFile f : folder.files) {
                SimilarItem item = new SimilarItem();
                item.file = f;
                item.groupId = groupId;
                activity.items.add(item);
                activity.totalSize += f.size;
                activity.totalCount++;
            }
            groupId++;
        }
        activity.adapter.notifyDataSetChanged();
        SpannableString size = BatteryUtils.highlightSize(Formatter.formatShortFileSize(activity, activity.totalSize), 30, R.color.text_grey);
        activity.storageText.setText(size);
    }
}
