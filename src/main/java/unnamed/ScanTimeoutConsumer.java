package unnamed;

import android.view.View;

import com.lorlebex.antivirus.antivirus.activity.AntiVirusScanActivity;

import io.reactivex.functions.Consumer;

/**
 * The 40 s limit of the scan: if the virus stage has not ended, the scan task is stopped and the
 * stage ends with what was found so far.
 */
public class ScanTimeoutConsumer implements Consumer<Long> {
    public final AntiVirusScanActivity activity;

    public ScanTimeoutConsumer(AntiVirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long tick) {
        if (activity.destroyed || activity.virusRing.getVisibility() == View.GONE) return;
        if (activity.executor != null) activity.executor.shutdownNow();
        if (activity.scanHandler != null) activity.scanHandler.sendEmptyMessage(3);
    }
}
