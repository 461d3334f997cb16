// Stand-in for a renamed RxJava 2 Flowable.interval chain (TickSource.interval(...).runOn(...)
// .dropExcess().delayBy(ms).observeOn(...).subscribe(TickObserver)); hands on to RxJava.
package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;

public class TickSource {
    public final Flowable<Long> flowable;

    TickSource(Flowable<Long> flowable) {
        this.flowable = flowable;
    }

    public static TickSource interval(long period, TimeUnit unit) {
        return new TickSource(Flowable.interval(period, unit));
    }

    public TickSource runOn(Scheduler scheduler) {
        return new TickSource(flowable.subscribeOn(scheduler.scheduler));
    }

    public TickSource dropExcess() {
        return new TickSource(flowable.onBackpressureDrop());
    }

    public TickSource delayBy(long ms) {
        return new TickSource(flowable.delay(ms, TimeUnit.MILLISECONDS));
    }

    public TickSource observeOn(Scheduler scheduler) {
        return new TickSource(flowable.observeOn(scheduler.scheduler));
    }

    public AdContainer subscribe(final TickObserver observer) {
        return new AdContainer(flowable.subscribe(new io.reactivex.functions.Consumer<Long>() {
            @Override
            public void accept(Long item) {
                observer.onTick(item);
            }
        }));
    }
}
