// Stand-in for a renamed RxJava 2 Flowable.create (AsyncFlow.create / AsyncStream.create).
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class AsyncFlow {
    public static <T> Observable<T> create(final AsyncFlowSource<T> source, BackpressureMode mode) {
        return new Observable<>(Flowable.create(new FlowableOnSubscribe<T>() {
            @Override public void subscribe(FlowableEmitter<T> e) {
                source.onSubscribe(new AsyncEmitter<>(e));
            }
        }, mode.strategy));
    }
}
