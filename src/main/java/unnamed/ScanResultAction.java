package unnamed;

import com.lorlebex.antivirus.similar.activity.SimilarSDKActivity;

import io.reactivex.functions.Consumer;

/** On the main thread once the scan is done: the groups and totals show. */
public class ScanResultAction implements Consumer<Long> {
    public final SimilarSDKActivity activity;

    public ScanResultAction(SimilarSDKActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Long tick) {
        if (activity.isFinishing()) {
            return;
        }
        activity.adapter.notifyDataSetChanged();
        activity.updateStorageText();
        activity.showResult();
    }
}
