package unnamed;

import com.lorlebex.antivirus.similar.activity.SimilarSDKActivity;

import io.reactivex.functions.Consumer;

/** Off the main thread: waits until the similar-photo scan has finished (or the screen went away). */
public class ScanStartAction implements Consumer<Long> {
    public final SimilarSDKActivity activity;

    public ScanStartAction(SimilarSDKActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Long tick) {
        while (!SimilarSDKActivity.scanFinished && !SimilarSDKActivity.scanStopped && !activity.isFinishing()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
