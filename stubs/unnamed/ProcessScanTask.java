// Part of the cleaner SDK stand-in (ProcessScanTask): the running apps and the memory they hold, as the app's
// own ProcessScanner lists them.
package unnamed;

import com.lorlebex.antivirus.boost.bean.AppProcessInfo;

public class ProcessScanTask extends ScanTask {
    public final ScanCallback callback;

    public ProcessScanTask(ScanCallback callback) {
        this.callback = callback;
    }

    @Override protected Object doInBackground(Void... params) {
        for (AppProcessInfo app : ProcessScanner.list(ScanController.context)) {
            if (stopped()) {
                break;
            }
            ProcessInfo info = new ProcessInfo();
            info.name = app.appName;
            info.packageName = app.packageName;
            info.size = app.memorySize;
            info.status = app.memorySize > 0 ? 0 : 1;
            publishProgress(info);
        }
        return null;
    }

    @Override protected void onProgressUpdate(Object... values) {
        callback.onProcessFound((ProcessInfo) values[0]);
    }

    @Override protected void onPostExecute(Object result) {
        callback.onProcessScanFinished();
    }
}
