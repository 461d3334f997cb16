// Stand-in for the cleaner SDK's big-file scanner (BigFileScanner): walks the external storage and reports
// each file of at least minFileSize bytes to the listener, then the end of the scan (on the main thread).
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

public class BigFileScanner implements Scanner {
    public static BigFileScanner instance;

    public final Context context;
    public long minFileSize = 10L * 1024 * 1024;
    public ScanListener listener;
    public ScanTask scanTask;

    public BigFileScanner(Context context) {
        this.context = context.getApplicationContext();
        instance = this;
    }

    public void start() {
        scanTask = new ScanTask() {
            int found;

            @Override protected Object doInBackground(Void... params) {
                StorageWalker.walk(StorageWalker.root(), new StorageWalker.Visitor() {
                    @Override public boolean visit(File file) {
                        ScanProgress.progress = file.getName();
                        if (file.length() >= minFileSize) {
                            publishProgress(new FileInfo(file));
                        }
                        return !stopped();
                    }
                });
                return null;
            }

            @Override protected void onProgressUpdate(Object... values) {
                if (listener != null) {
                    listener.onFileFound((FileInfo) values[0]);
                    listener.onProgress(++found);
                }
            }

            @Override protected void onPostExecute(Object result) {
                ScanProgress.progress = "";
                if (listener != null) {
                    listener.onScanFinished();
                }
            }
        };
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
