// Stand-in for the cleaner SDK's similar-photo scanner (ScanTaskImpl), as created for the similar-photo screen.
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

public class ScanTaskImpl extends ScanAsyncTask implements Scanner {
    public static ScanTaskImpl instance;

    public final Context context;
    public SimilarListener callback;
    public ScanAsyncTask task;

    public ScanTaskImpl(Context context) {
        this.context = context.getApplicationContext();
        instance = this;
    }

    public void setCallback(SimilarListener callback) {
        this.callback = callback;
    }

    public void execute() {
        listener = callback;
        task = this;
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
