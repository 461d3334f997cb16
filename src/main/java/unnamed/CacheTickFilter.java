package unnamed;

import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;

import io.reactivex.functions.Predicate;

/** Cache ticks of the junk screen pass while its process and cache half is still scanning. */
public class CacheTickFilter implements Predicate<Long> {
    public final JunkScanSDKActivity activity;

    public CacheTickFilter(JunkScanSDKActivity activity) {
        this.activity = activity;
    }

    @Override public boolean test(Long tick) {
        return !activity.processScanDone;
    }
}
