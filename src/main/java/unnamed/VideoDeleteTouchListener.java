package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lorlebex.antivirus.storage.activity.SocialGalleryVideoActivity;

/** "Delete": the ticked videos are deleted. */
public class VideoDeleteTouchListener implements View.OnTouchListener {
    public final SocialGalleryVideoActivity activity;

    public VideoDeleteTouchListener(SocialGalleryVideoActivity activity) {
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
