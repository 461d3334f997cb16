// Stand-in for a renamed RxJava 2 Flowable.intervalRange (EventStream.intervalRange).
package unnamed;

import java.util.concurrent.TimeUnit;

public class EventStream {
    public static Observable<Long> intervalRange(long start, long count, long initialDelay, long period, TimeUnit unit) {
        return Observable.intervalRange(start, count, initialDelay, period, unit);
    }
}
