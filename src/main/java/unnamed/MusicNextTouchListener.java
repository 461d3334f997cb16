package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lorlebex.antivirus.storage.activity.MusicActivity;
import com.lorlebex.antivirus.storage.filter.entity.AudioFile;

import java.util.Iterator;

/** "Delete": the ticked music files are deleted and leave the list. */
public class MusicNextTouchListener implements View.OnTouchListener {
    public final MusicActivity activity;

    public MusicNextTouchListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !v.isEnabled()) {
            return true;
        }
        for (Iterator<AudioFile> it = activity.audioFiles.iterator(); it.hasNext(); ) {
            AudioFile f = it.next();
            if (f.selected && BatteryUtils.deleteFile(f.path)) {
                it.remove();
                activity.totalSize -= f.size;
            }
        }
        activity.selectedIds.clear();
        activity.selectedCount = 0;
        activity.adapter.notifyDataSetChanged();
        v.setEnabled(false);
        activity.updateStorageText();
        return true;
    }
}
