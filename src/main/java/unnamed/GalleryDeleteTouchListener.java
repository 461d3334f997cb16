package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lorlebex.antivirus.storage.activity.SocialGalleryActivity;

/** "Delete": the ticked images are deleted. */
public class GalleryDeleteTouchListener implements View.OnTouchListener {
    public final SocialGalleryActivity activity;

    public GalleryDeleteTouchListener(SocialGalleryActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && v.isEnabled()) {
            activity.deleteSelected();
            activity.selectIcon.setSelected(false);
        }
        return true;
    }
}
