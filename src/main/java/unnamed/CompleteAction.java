package unnamed;

import com.lorlebex.antivirus.battery.activity.BatteryListActivity;

import io.reactivex.functions.Action;

/** The load has finished: show the list. */
public class CompleteAction implements Action {
    public final BatteryListActivity activity;

    public CompleteAction(BatteryListActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        BatteryListActivity.showBatteryList(activity);
    }
}
