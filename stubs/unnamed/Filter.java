// Stand-in for a renamed RxJava 2 Predicate (unnamed.Filter).
package unnamed;

public interface Filter<T> extends io.reactivex.functions.Predicate<T> {
    @Override boolean test(T t);
}
