// Stand-in for a renamed RxJava 2 FlowableOnSubscribe (AsyncFlowSource).
package unnamed;

public interface AsyncFlowSource<T> {
    void onSubscribe(AsyncEmitter<T> e);
}
