package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lorlebex.antivirus.similar.activity.SimilarSDKActivity;

import java.util.Iterator;

/** "Delete": the ticked photos are deleted; groups left with fewer than two photos go from the list. */
public class SDKNextTouchListener implements View.OnTouchListener {
    public final SimilarSDKActivity activity;

    public SDKNextTouchListener(SimilarSDKActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !v.isEnabled()) {
            return true;
        }
        for (Iterator<SimilarItem> groups = SimilarSDKActivity.similarItems.iterator(); groups.hasNext(); ) {
            SimilarItem item = groups.next();
            for (Iterator<SimilarImage> images = item.images.iterator(); images.hasNext(); ) {
                SimilarImage image = images.next();
                if (image.selected && BatteryUtils.deleteFile(image.path)) {
                    images.remove();
                    SimilarSDKActivity.storageBytes -= image.size;
                    SimilarSDKActivity.similarBytes--;
                }
            }
            if (item.images.size() < 2) {
                SimilarSDKActivity.similarBytes -= item.images.size();
                SimilarSDKActivity.storageBytes -= item.size();
                groups.remove();
            }
        }
        SimilarSDKActivity.tempBytes = SimilarSDKActivity.storageBytes;
        SimilarSDKActivity.tempBytes2 = SimilarSDKActivity.similarBytes;
        SimilarSDKActivity.selectedItems.clear();
        activity.adapter.notifyDataSetChanged();
        activity.updateStorageText();
        return true;
    }
}
