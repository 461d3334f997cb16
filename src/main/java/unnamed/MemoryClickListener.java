package unnamed;

import android.view.View;

import com.lorlebex.antivirus.boost.activity.BoostScanActivity;
import com.lorlebex.antivirus.desklock.NewSimpleLockActivity;

/** Memory card of the lock screen: runs the memory boost. The lock screen closes. */
public class MemoryClickListener implements View.OnClickListener {
    public final NewSimpleLockActivity activity;

    public MemoryClickListener(NewSimpleLockActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        BoostScanActivity.start(activity);
        activity.finish();
    }
}
