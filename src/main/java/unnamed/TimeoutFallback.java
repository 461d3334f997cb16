package unnamed;

import com.lorlebex.antivirus.battery.activity.BatteryListActivity;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** After the load timeout the stream just ends, so the apps found so far are shown. */
public class TimeoutFallback implements Publisher<BatteryItem> {
    public final BatteryListActivity activity;

    public TimeoutFallback(BatteryListActivity activity) {
        this.activity = activity;
    }

    @Override public void subscribe(Subscriber<? super BatteryItem> s) {
        Flowable.<BatteryItem>empty().subscribe(s);
    }
}
