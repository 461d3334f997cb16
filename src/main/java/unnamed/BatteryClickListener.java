package unnamed;

import android.app.Activity;
import android.view.View;

import com.lorlebex.antivirus.base.view.ResultView3;
import com.lorlebex.antivirus.battery.activity.BatteryListActivity;
import com.lorlebex.antivirus.desklock.NewSimpleLockActivity;

/** Battery card of a result page or of the lock screen: opens the battery saver (the lock screen closes). */
public class BatteryClickListener implements View.OnClickListener {
    public final ResultView3 view;
    public final NewSimpleLockActivity lockActivity;

    public BatteryClickListener(ResultView3 view) {
        this.view = view;
        this.lockActivity = null;
    }

    public BatteryClickListener(NewSimpleLockActivity activity) {
        this.view = null;
        this.lockActivity = activity;
    }

    @Override public void onClick(View v) {
        if (lockActivity != null) {
            BatteryListActivity.launch(lockActivity);
            lockActivity.finish();
        } else {
            BatteryListActivity.launch((Activity) view.context);
        }
    }
}
