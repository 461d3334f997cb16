// Part of the cleaner SDK stand-in (CacheScanTask): the cache and thumbnail folders on the shared storage outside
// the apps' own Android/ folders.
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class CacheScanTask extends ScanTask {
    public static final List<String> CACHE_NAMES = Arrays.asList("cache", ".cache", "caches", ".thumbnails",
            "thumbnails", "thumbs", ".thumbs");

    public final ScanCallback callback;

    public CacheScanTask(ScanCallback callback) {
        this.callback = callback;
    }

    @Override protected Object doInBackground(Void... params) {
        File root = Environment.getExternalStorageDirectory();
        File[] top = root.listFiles();
        if (top != null) {
            for (File f : top) {
                if (f.isDirectory() && !f.getName().equals("Android")) {
                    find(f, 0);
                }
            }
        }
        return null;
    }

    void find(File dir, int depth) {
        if (stopped() || depth > 16) {
            return;
        }
        if (CACHE_NAMES.contains(dir.getName().toLowerCase())) {
            CacheInfo info = new CacheInfo(dir);
            if (info.size > 0) {
                publishProgress(info);
            }
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                find(f, depth + 1);
            }
        }
    }

    @Override protected void onProgressUpdate(Object... values) {
        callback.onCacheFound((CacheInfo) values[0]);
    }

    @Override protected void onPostExecute(Object result) {
        callback.onCacheScanFinished();
    }
}
