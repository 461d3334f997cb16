// Part of the cleaner SDK stand-in (FileScanTask): walks the shared storage for package files (.apk) and
// temporary and log files, and finds the Android/data and Android/obb folders of apps no longer installed
// (residual files).
package unnamed;

import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FileScanTask extends ScanTask {
    public static final List<String> TEMP_EXTENSIONS = Arrays.asList("log", "tmp", "temp", "bak", "old", "dmp");

    public final ScanCallback callback;

    public FileScanTask(ScanCallback callback) {
        this.callback = callback;
    }

    @Override protected Object doInBackground(Void... params) {
        File root = Environment.getExternalStorageDirectory();
        File[] top = root.listFiles();
        if (top != null) {
            for (File f : top) {
                if (f.getName().equals("Android")) {
                    continue;
                }
                if (f.isDirectory()) {
                    StorageWalker.walk(f, new StorageWalker.Visitor() {
                        @Override public boolean visit(File file) {
                            check(file);
                            return !stopped();
                        }
                    });
                } else {
                    check(f);
                }
            }
        }
        PackageManager pm = ScanController.context.getPackageManager();
        for (String folder : new String[] { "Android/data", "Android/obb" }) {
            File[] dirs = new File(root, folder).listFiles();
            if (dirs == null) {
                continue;
            }
            for (File dir : dirs) {
                if (stopped()) {
                    return null;
                }
                if (dir.isDirectory() && !dir.getName().startsWith(".") && !installed(pm, dir.getName())) {
                    publishProgress(new ResidualInfo(dir));
                }
            }
        }
        return null;
    }

    void check(File file) {
        String name = file.getName().toLowerCase();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        if (ext.equals("apk")) {
            publishProgress(new ApkInfo(file));
        } else if (TEMP_EXTENSIONS.contains(ext)) {
            publishProgress(new FileInfo(file));
        }
    }

    static boolean installed(PackageManager pm, String packageName) {
        try {
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override protected void onProgressUpdate(Object... values) {
        Object found = values[0];
        if (found instanceof ApkInfo) {
            callback.onApkFound((ApkInfo) found);
        } else if (found instanceof ResidualInfo) {
            callback.onResidualFound((ResidualInfo) found);
        } else {
            callback.onJunkFileFound((FileInfo) found);
        }
    }

    @Override protected void onPostExecute(Object result) {
        callback.onFileScanFinished();
    }
}
