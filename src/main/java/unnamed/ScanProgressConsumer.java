package unnamed;

import com.lorlebex.antivirus.storage.activity.SocialActivity;

import io.reactivex.functions.Consumer;

/** An app's folders have been scanned: its row is redrawn. */
public class ScanProgressConsumer implements Consumer<String> {
    public final SocialActivity activity;

    public ScanProgressConsumer(SocialActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(String packageName) {
        int index = activity.packageNames.indexOf(packageName);
        if (index >= 0 && activity.adapter != null) {
            activity.adapter.notifyItemChanged(index);
        }
    }
}
