// Stand-in for a renamed RxJava 2 Function (unnamed.Function). It stays because BatteryUtils.apply (the io
// scheduler hook) calls apply() with no try or throws, and RxJava's Function.apply declares Exception.
package unnamed;

public interface Function<T, R> extends io.reactivex.functions.Function<T, R> {
    @Override R apply(T t);
}
