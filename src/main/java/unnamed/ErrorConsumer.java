package unnamed;

import com.lorlebex.antivirus.battery.activity.BatteryListActivity;

import io.reactivex.functions.Consumer;

/** A failed load shows what was found so far. */
public class ErrorConsumer implements Consumer<Object> {
    public final BatteryListActivity activity;

    public ErrorConsumer(BatteryListActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object error) {
        ErrorLogger.log((Throwable) error);
        BatteryListActivity.showBatteryList(activity);
    }
}
