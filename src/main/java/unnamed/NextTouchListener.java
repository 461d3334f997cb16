package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;
import com.lorlebex.antivirus.storage.activity.VideoActivity;
import com.lorlebex.antivirus.storage.filter.entity.VideoFile;

/**
 * "Delete" of the video screen: the ticked videos are deleted and leave the list. "Clean" of the junk screen:
 * the selection is cleaned (once).
 */
public class NextTouchListener implements View.OnTouchListener {
    public final VideoActivity videoActivity;
    public final JunkScanSDKActivity junkActivity;

    public NextTouchListener(VideoActivity activity) {
        this.videoActivity = activity;
        this.junkActivity = null;
    }

    public NextTouchListener(JunkScanSDKActivity activity) {
        this.videoActivity = null;
        this.junkActivity = activity;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !v.isEnabled()) {
            return true;
        }
        if (junkActivity != null) {
            v.setEnabled(false);
            junkActivity.onCleanClick();
            return true;
        }
        VideoActivity activity = videoActivity;
        for (VideoFile f : activity.selectedFiles) {
            if (BatteryUtils.deleteFile(f.path)) {
                activity.videoFiles.remove(f);
                activity.totalSize -= f.size;
            }
        }
        activity.selectedFiles.clear();
        activity.similarCount = 0;
        activity.videoAdapter.notifyDataSetChanged();
        v.setEnabled(false);
        activity.updateHeader();
        return true;
    }
}
