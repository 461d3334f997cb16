package unnamed;

import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;

import java.util.TimerTask;

/**
 * Cleaning animation of the junk screen: every run takes the top row off the list (index counts them). When the
 * list is empty and the cleaner thread is done, the timer stops and the screen's handler gets 8210.
 */
public class ScanTimerTask extends TimerTask {
    public final JunkScanSDKActivity activity;
    public final int[] index;
    public boolean done;

    public ScanTimerTask(JunkScanSDKActivity activity, int[] index) {
        this.activity = activity;
        this.index = index;
    }

    @Override public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                if (done) {
                    return;
                }
                if (activity.adapter.size() > 0) {
                    activity.adapter.update(0, 1, ChangeType.REM_SUB_ITEM);
                    index[0]++;
                } else if (activity.worker == null || activity.worker.thread == null || !activity.worker.thread.isAlive()) {
                    done = true;
                    cancel();
                    activity.scanTimer.cancel();
                    activity.handler.sendEmptyMessage(8210);
                }
            }
        });
    }
}
