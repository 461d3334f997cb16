package unnamed;

import android.os.Environment;

import com.lorlebex.antivirus.storage.activity.VideoActivity;
import com.lorlebex.antivirus.storage.filter.entity.VideoFile;

import java.util.ArrayList;
import java.util.List;

/** Off the main thread: finds the videos; then the list and the header show them. */
public class VideoLoadTask implements Runnable {
    public final VideoActivity activity;

    public VideoLoadTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        final ArrayList<VideoFile> found = new ArrayList<>();
        for (FileFolder<VideoFile> folder : MediaScanner.<VideoFile>find(Environment.getExternalStorageDirectory(), 1)) {
            found.addAll(folder.files);
        }
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                activity.videoFiles.clear();
                activity.videoFiles.addAll(found);
                activity.selectedFiles.clear();
                activity.similarCount = 0;
                activity.totalSize = 0;
                for (VideoFile f : found) {
                    activity.totalSize += f.size;
                }
                activity.videoAdapter.setFiles(activity.videoFiles);
                activity.nextButton.setEnabled(false);
                activity.updateHeader();
            }
        });
    }
}
