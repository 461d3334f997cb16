// Stand-in for the cleaner SDK's file scanner (FileScannerImpl): runs the similar-photo scan or the big-file scan
// over the external storage and reports to the listener set for it.
package unnamed;

import android.content.Context;

public class FileScannerImpl implements FileScanner {
    public final Context context;
    public SimilarListener similarListener;
    public ScanListener bigFileListener;
    public long minFileSize = 10L * 1024 * 1024;
    public ScanAsyncTask similarTask;
    public BigFileScanner bigFileScanner;

    public FileScannerImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setSimilarListener(SimilarListener listener) {
        similarListener = listener;
    }

    public void startSimilarScan() {
        similarTask = new ScanAsyncTask();
        similarTask.listener = similarListener;
        similarTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setMinFileSize(long minFileSize) {
        this.minFileSize = minFileSize;
    }

    public void setBigFileListener(ScanListener listener) {
        bigFileListener = listener;
    }

    public void startBigFileScan() {
        bigFileScanner = new BigFileScanner(context);
        bigFileScanner.minFileSize = minFileSize;
        bigFileScanner.listener = bigFileListener;
        bigFileScanner.start();
    }

    /** Stops the scans and drops the listeners. */
    public void release() {
        if (similarTask != null) {
            similarTask.cancelled = true;
            similarTask.listener = null;
        }
        if (bigFileScanner != null && bigFileScanner.scanTask != null) {
            bigFileScanner.scanTask.cancelled = true;
            bigFileScanner.listener = null;
        }
    }
}
