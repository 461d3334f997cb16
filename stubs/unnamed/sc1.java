// Stand-in for the obfuscated RxJava 2 Flowable (sc1): every call hands on to io.reactivex.Flowable.
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

public class sc1<T> {

    public final Flowable<T> flowable;

    public sc1(Flowable<T> flowable) {
        this.flowable = flowable;
    }

    /** Flowable.create */
    public static <T> sc1<T> a(FlowableOnSubscribe<T> source, rc1 mode) {
        return new sc1<>(Flowable.create(source, mode.strategy));
    }

    /** Flowable.interval */
    public static sc1<Long> b(long period, TimeUnit unit) {
        return new sc1<>(Flowable.interval(period, unit));
    }

    /** Flowable.intervalRange */
    public static sc1<Long> a(long start, long count, long initialDelay, long period, TimeUnit unit) {
        return new sc1<>(Flowable.intervalRange(start, count, initialDelay, period, unit));
    }

    /** onBackpressureDrop */
    public sc1<T> a() {
        return new sc1<>(flowable.onBackpressureDrop());
    }

    /** subscribeOn */
    public sc1<T> b(Scheduler scheduler) {
        return new sc1<>(flowable.subscribeOn(scheduler));
    }

    /** observeOn */
    public sc1<T> a(Scheduler scheduler) {
        return new sc1<>(flowable.observeOn(scheduler));
    }

    /** timeout, switching to the fallback */
    public sc1<T> a(long timeout, TimeUnit unit, Scheduler scheduler, Publisher<? extends T> fallback) {
        return new sc1<>(flowable.timeout(timeout, unit, scheduler, fallback));
    }

    /** delay */
    public sc1<T> a(long delay, TimeUnit unit) {
        return new sc1<>(flowable.delay(delay, unit));
    }

    /** filter */
    public sc1<T> a(final md1 predicate) {
        return new sc1<>(flowable.filter(new Predicate<T>() {
            @Override public boolean test(T t) {
                return predicate.a(t);
            }
        }));
    }

    /** subscribe(onNext) */
    public cd1 a(kd1 onNext) {
        return new cd1(flowable.subscribe(consumer(onNext)));
    }

    /** subscribe(onNext, onError, onComplete) */
    public cd1 a(kd1 onNext, kd1 onError, Action onComplete) {
        return new cd1(flowable.subscribe(consumer(onNext), consumer(onError), onComplete));
    }

    static <V> Consumer<V> consumer(final kd1 c) {
        return new Consumer<V>() {
            @Override public void accept(V v) {
                c.a(v);
            }
        };
    }
}
