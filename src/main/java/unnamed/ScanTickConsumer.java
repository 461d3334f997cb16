package unnamed;

import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;

import io.reactivex.functions.Consumer;

/**
 * Each tick updates the junk screen's counts (onScanTick). Once the file scan is done the ticks move to the
 * cache stream that onScanTick starts, so this stream ends; it also ends when the whole scan is over.
 */
public class ScanTickConsumer implements Consumer<Long> {
    public final JunkScanSDKActivity activity;

    public ScanTickConsumer(JunkScanSDKActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Long totalBytes) {
        if (activity.scanSubscription == null || activity.scanSubscription.isDisposed()) {
            return;
        }
        if (!(activity.fileScanDone && activity.packageScanDone && activity.processScanDone && activity.apkScanDone
                && activity.residualScanDone)) {
            JunkScanSDKActivity.onScanTick(activity);
        }
        if (activity.fileScanDone) {
            BatteryUtils.dispose(activity.scanSubscription);
        }
    }
}
