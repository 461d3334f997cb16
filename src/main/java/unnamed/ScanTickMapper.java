package unnamed;

import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;

import io.reactivex.functions.Function;

/** Each tick of the junk scan becomes the system-cache bytes counted so far. */
public class ScanTickMapper implements Function<Long, Long> {
    public final JunkScanSDKActivity activity;

    public ScanTickMapper(JunkScanSDKActivity activity) {
        this.activity = activity;
    }

    @Override public Long apply(Long tick) {
        return activity.progressTracker.totalBytes;
    }
}
