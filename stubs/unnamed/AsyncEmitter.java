// Stand-in for a renamed RxJava 2 FlowableEmitter (AsyncEmitter): emit hands the value on.
package unnamed;

import io.reactivex.FlowableEmitter;

public class AsyncEmitter<T> {
    public final FlowableEmitter<T> emitter;

    public AsyncEmitter(FlowableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public void emit(T value) {
        emitter.onNext(value);
    }

    public void complete() {
        emitter.onComplete();
    }
}
