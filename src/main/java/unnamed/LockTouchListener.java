package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lorlebex.antivirus.bigfile.activity.BigFilesSDKActivity;

import java.util.Iterator;

/** "Delete" of the big-file list: the ticked files are deleted and leave the list and the totals. */
public class LockTouchListener implements View.OnTouchListener {
    public final BigFilesSDKActivity activity;

    public LockTouchListener(BigFilesSDKActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !v.isEnabled()) {
            return true;
        }
        int position = 0;
        for (Iterator<BigFileItem> it = BigFilesSDKActivity.bigFiles.iterator(); it.hasNext(); ) {
            BigFileItem item = it.next();
            if (item.selected && BatteryUtils.deleteFile(item.file.path)) {
                it.remove();
                BigFilesSDKActivity.fileCount--;
                BigFilesSDKActivity.totalSize -= item.file.size;
                if (activity.adapter != null) {
                    activity.adapter.notifyItemRemoved(position);
                }
            } else {
                position++;
            }
        }
        activity.selectedIndices.clear();
        activity.selectedCount = 0;
        v.setEnabled(false);
        v.setSelected(false);
        activity.storageText.setText(BigFilesSDKActivity.totalSize / 1024 / 1024 + "");
        if (BigFilesSDKActivity.bigFiles.isEmpty()) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
