// Stand-in for a renamed RxJava 2 timer (RxTimer): timer(delay, unit).start() emits 0 once after the delay.
package unnamed;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class RxTimer {
    public final long delay;
    public final TimeUnit unit;

    public RxTimer(long delay, TimeUnit unit) {
        this.delay = delay;
        this.unit = unit;
    }

    public static RxTimer timer(long delay, TimeUnit unit) {
        return new RxTimer(delay, unit);
    }

    public Observable<Long> start() {
        return new Observable<>(Flowable.timer(delay, unit));
    }
}
