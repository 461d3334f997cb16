package unnamed;

import com.lorlebex.antivirus.battery.activity.BatteryListActivity;

import io.reactivex.functions.Consumer;

/**
 * Receives the results of a scan. With the battery list it collects each draining app; the
 * storage screen overrides accept.
 */
public class ResultConsumer<T> implements Consumer<T> {
    public final BatteryListActivity activity;

    public ResultConsumer() {
        this.activity = null;
    }

    public ResultConsumer(BatteryListActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(T value) {
        if (activity != null) {
            activity.items.add((BatteryItem) value);
        }
    }
}
