package unnamed;

import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;

import io.reactivex.functions.Consumer;

/** On each cache tick the junk screen's cache group and its system-cache group show their latest sizes. */
public class CacheTickConsumer implements Consumer<Long> {
    public final JunkScanSDKActivity activity;

    public CacheTickConsumer(JunkScanSDKActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Long tick) {
        java.util.ArrayList<Integer> ids = new java.util.ArrayList<>();
        ids.add(0);
        activity.refreshGroups(ids);
        activity.refreshCacheGroup(0L);
    }
}
