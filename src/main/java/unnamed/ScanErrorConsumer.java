package unnamed;

import com.lorlebex.antivirus.storage.activity.SocialActivity;

import io.reactivex.functions.Consumer;

/** A failed social scan ends like a finished one, with what was found. */
public class ScanErrorConsumer implements Consumer<Throwable> {
    public final SocialActivity activity;

    public ScanErrorConsumer(SocialActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Throwable error) {
        ErrorLogger.log(error);
        activity.scanDone = true;
        SocialActivity.onScanFinished(activity);
    }
}
