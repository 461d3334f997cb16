package unnamed;

import android.support.v7.widget.GridLayoutManager;

import com.lorlebex.antivirus.storage.activity.GalleryRecyclerviewActivity;

/** A title row takes the whole width (3 spans), a photo one span. */
public class SpanSizeProvider extends GridLayoutManager.SpanSizeLookup {
    public final GalleryRecyclerviewActivity activity;

    public SpanSizeProvider(GalleryRecyclerviewActivity activity) {
        this.activity = activity;
    }

    @Override public int getSpanSize(int position) {
        return activity.items.get(position).isHeader() ? 3 : 1;
    }
}
