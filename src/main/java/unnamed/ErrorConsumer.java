package unnamed;

import com.lorlebex.antivirus.battery.activity.BatteryListActivity;

/** A failed load shows what was found so far. */
public class ErrorConsumer implements kd1 {
    public final BatteryListActivity activity;

    public ErrorConsumer(BatteryListActivity activity) {
        this.activity = activity;
    }

    @Override public void a(Object error) {
        ErrorLogger.log((Throwable) error);
        BatteryListActivity.showBatteryList(activity);
    }
}
