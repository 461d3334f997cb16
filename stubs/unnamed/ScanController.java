// Part of the cleaner SDK stand-in (ScanController): the junk scanner the SDK hands to the junk screen. The
// screen sets callback and timeout and starts the four tasks; ScanTimer ends a scan that runs past the timeout.
package unnamed;

import android.content.Context;
import android.os.CountDownTimer;

public class ScanController implements AppScanner {
    public static Context context;

    public long timeout;
    public ScanCallback callback;
    public AppJunkScanTask appJunkTask;
    public CacheScanTask cacheTask;
    public FileScanTask fileTask;
    public ProcessScanTask processTask;
    public CountDownTimer timer;

    public ScanController(Context context) {
        ScanController.context = context.getApplicationContext();
    }

    /** Stops the tasks (they report nothing more) and the timer. */
    public void stop() {
        for (ScanTask task : new ScanTask[] { appJunkTask, cacheTask, fileTask, processTask }) {
            if (task != null) {
                task.cancelled = true;
                task.cancel(false);
            }
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    public static class ScanTimer extends CountDownTimer {
        public final ScanController controller;

        public ScanTimer(ScanController controller, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.controller = controller;
        }

        @Override public void onTick(long millisUntilFinished) {
        }

        @Override public void onFinish() {
            controller.stop();
            if (controller.callback != null) {
                controller.callback.onScanTimeout();
            }
        }
    }
}
