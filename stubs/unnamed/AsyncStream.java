// Stand-in for a renamed RxJava 2 Flowable.create (AsyncStream.create).
package unnamed;

public class AsyncStream {
    public static <T> Observable<T> create(AsyncFlowSource<T> source, BackpressureMode mode) {
        return AsyncFlow.create(source, mode);
    }
}
