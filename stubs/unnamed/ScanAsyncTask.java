// Stand-in for the cleaner SDK's similar-photo scan task (ScanAsyncTask): finds look-alike photos in the background
// and reports them to its listener on the main thread.
package unnamed;

import java.util.List;

public class ScanAsyncTask extends ScanTask {
    public SimilarListener listener;
    public final int[] scanned = new int[1];

    @Override protected Object doInBackground(Void... params) {
        return SimilarImageManager.getInstance().scan(this, scanned);
    }

    @Override protected void onPostExecute(Object result) {
        ScanProgress.progress = "";
        if (listener != null && !cancelled) {
            listener.onSimilarFinished((List<SimilarGroup>) result, scanned[0]);
        }
    }
}
