package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lorlebex.antivirus.storage.activity.GalleryRecyclerviewActivity;

/** "Delete" of the gallery: the ticked photos are deleted. */
public class RecyclerNextTouchListener implements View.OnTouchListener {
    public final GalleryRecyclerviewActivity activity;

    public RecyclerNextTouchListener(GalleryRecyclerviewActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !v.isEnabled()) {
            return true;
        }
        activity.deleteSelectedFiles();
        activity.adapter.notifyDataSetChanged();
        return true;
    }
}
