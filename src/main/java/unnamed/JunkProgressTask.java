package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.litepal.LitePalApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Goes through the installed apps and sizes each one's cache (this app's own cache folders, and every app's
 * Android/data/<package>/cache on the shared storage). Each cache found becomes a row of group 0 (added on the
 * main thread); the tracker's totals follow. The group is marked done at the end.
 */
public class JunkProgressTask implements Runnable {
    public final JunkProgressTracker tracker;

    public JunkProgressTask(JunkProgressTracker tracker) {
        this.tracker = tracker;
    }

    @Override public void run() {
        Context context = LitePalApplication.getContext();
        PackageManager pm = context.getPackageManager();
        Handler main = new Handler(Looper.getMainLooper());
        final JunkGroup group = tracker.data.groupMap.get(0);
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            if (!tracker.running) {
                break;
            }
            String label = String.valueOf(app.loadLabel(pm));
            tracker.currentName = label;
            List<File> dirs = new ArrayList<>();
            if (app.packageName.equals(context.getPackageName())) {
                dirs.add(context.getCacheDir());
            }
            dirs.add(new File(new File(ScanEnvironment.appDataDir(), app.packageName), "cache"));
            for (File dir : dirs) {
                long size = ScanEnvironment.sizeOf(dir);
                if (size <= 0) {
                    continue;
                }
                final JunkItem item = new JunkItem(0);
                item.name = label;
                item.packageName = app.packageName;
                item.path = dir.getAbsolutePath();
                item.size = size;
                item.checkState = 0;
                item.checkable = true;
                main.post(new Runnable() {
                    @Override public void run() {
                        item.first = group.items.isEmpty();
                        group.items.add(item);
                        group.size += item.size;
                    }
                });
                tracker.totalBytes += size;
            }
        }
        main.post(new Runnable() {
            @Override public void run() {
                group.status = 1;
            }
        });
        tracker.running = false;
    }
}
