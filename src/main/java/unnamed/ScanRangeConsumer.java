package unnamed;

import android.view.View;

import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;

import io.reactivex.functions.Consumer;

/** The junk screen's placeholder rows fade in one after another as the scan starts (values 0 to 4). */
public class ScanRangeConsumer implements Consumer<Long> {
    public final JunkScanSDKActivity activity;

    public ScanRangeConsumer(JunkScanSDKActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Long value) {
        int last = value.intValue() >= 4 ? activity.fakeLayouts.size() - 1 : value.intValue();
        for (int i = value.intValue(); i <= last && i < activity.fakeLayouts.size(); i++) {
            View row = activity.fakeLayouts.get(i);
            row.setVisibility(View.VISIBLE);
            row.setAlpha(0f);
            row.animate().alpha(1f).setDuration(150).start();
        }
    }
}
