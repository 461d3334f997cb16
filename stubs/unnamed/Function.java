// Stand-in for a renamed RxJava 2 Function (unnamed.Function).
package unnamed;

public interface Function<T, R> extends io.reactivex.functions.Function<T, R> {
    @Override R apply(T t);
}
