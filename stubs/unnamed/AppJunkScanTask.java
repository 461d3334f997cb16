// Part of the cleaner SDK stand-in (AppJunkScanTask): for each installed app, the folders it keeps in
// Android/data/<package> on the shared storage, other than its cache (the system-cache group counts that). Its
// "files" folder holds the app's own data: offered, not chosen (keep).
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class AppJunkScanTask extends ScanTask {
    public final ScanCallback callback;

    public AppJunkScanTask(ScanCallback callback) {
        this.callback = callback;
    }

    @Override protected Object doInBackground(Void... params) {
        Context context = ScanController.context;
        PackageManager pm = context.getPackageManager();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            if (stopped()) {
                break;
            }
            File[] dirs = new File(ScanEnvironment.appDataDir(), app.packageName).listFiles();
            if (dirs == null) {
                continue;
            }
            AppJunkInfo info = new AppJunkInfo();
            info.packageName = app.packageName;
            info.appName = String.valueOf(app.loadLabel(pm));
            for (File dir : dirs) {
                if (dir.getName().equals("cache")) {
                    continue;
                }
                JunkFileInfo file = new JunkFileInfo(dir, dir.getName().equals("files"));
                if (file.size > 0) {
                    info.files.add(file);
                    info.size += file.size;
                }
            }
            if (info.size > 0) {
                publishProgress(info);
            }
        }
        return null;
    }

    @Override protected void onProgressUpdate(Object... values) {
        callback.onAppJunkFound((AppJunkInfo) values[0]);
    }

    @Override protected void onPostExecute(Object result) {
        callback.onAppJunkScanFinished();
    }
}
