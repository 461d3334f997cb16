// Stand-in for a renamed RxJava 2 Consumer (unnamed.Consumer).
package unnamed;

public interface Consumer<T> extends io.reactivex.functions.Consumer<T> {
    @Override void accept(T t);
}
