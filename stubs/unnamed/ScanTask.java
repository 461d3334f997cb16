// Stand-in for the cleaner SDK's background scan (ScanTask): an AsyncTask the screen can cancel (cancelled flag).
package unnamed;

import android.os.AsyncTask;

public abstract class ScanTask extends AsyncTask<Void, Object, Object> {
    public volatile boolean cancelled;

    public boolean stopped() {
        return cancelled || isCancelled();
    }
}
