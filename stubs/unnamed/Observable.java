// Stand-in for a renamed RxJava 2 Flowable (unnamed.Observable): each call hands on to io.reactivex.Flowable;
// subscribe returns the app's disposable handle (AdContainer).
package unnamed;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class Observable<T> {
    public final Flowable<T> flowable;

    public Observable(Flowable<T> flowable) {
        this.flowable = flowable;
    }

    public static Observable<Long> interval(long period, TimeUnit unit) {
        return new Observable<>(Flowable.interval(period, unit));
    }

    public static Observable<Long> intervalRange(long start, long count, long initialDelay, long period, TimeUnit unit) {
        return new Observable<>(Flowable.intervalRange(start, count, initialDelay, period, unit));
    }

    /** Flowable.intervalRange under its other name. */
    public static Observable<Long> timer(long start, long count, long initialDelay, long period, TimeUnit unit) {
        return intervalRange(start, count, initialDelay, period, unit);
    }

    public Observable<T> onBackpressureDrop() {
        return new Observable<>(flowable.onBackpressureDrop());
    }

    public Observable<T> subscribeOn(Scheduler scheduler) {
        return new Observable<>(flowable.subscribeOn(scheduler.scheduler));
    }

    public Observable<T> observeOn(Scheduler scheduler) {
        return new Observable<>(flowable.observeOn(scheduler.scheduler));
    }

    public <R> Observable<R> map(Function<? super T, ? extends R> mapper) {
        return new Observable<R>(flowable.map(mapper));
    }

    public Observable<T> filter(Filter<? super T> filter) {
        return new Observable<>(flowable.filter(filter));
    }

    public Observable<T> doOnNext(Consumer<? super T> consumer) {
        return new Observable<>(flowable.doOnNext(consumer));
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return new Disposable(flowable.subscribe(onNext));
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
            io.reactivex.functions.Action onComplete) {
        return new Disposable(flowable.subscribe(onNext, onError, onComplete));
    }
}
