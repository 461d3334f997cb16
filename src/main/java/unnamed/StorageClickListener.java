package unnamed;

import android.view.View;

import com.lorlebex.antivirus.storage.activity.SpaceAnlysisActivity;
import com.lorlebex.antivirus.desklock.NewSimpleLockActivity;

/** Storage card of the lock screen: opens the storage analysis. The lock screen closes. */
public class StorageClickListener implements View.OnClickListener {
    public final NewSimpleLockActivity activity;

    public StorageClickListener(NewSimpleLockActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.startActivity(new android.content.Intent(activity, SpaceAnlysisActivity.class));
        activity.finish();
    }
}
