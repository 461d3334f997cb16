// Stand-in for the obfuscated RxJava 2 BackpressureStrategy (rc1): hands on to io.reactivex.BackpressureStrategy.
package unnamed;

import io.reactivex.BackpressureStrategy;

public enum rc1 {
    BUFFER(BackpressureStrategy.BUFFER), LATEST(BackpressureStrategy.LATEST);

    public final BackpressureStrategy strategy;

    rc1(BackpressureStrategy strategy) {
        this.strategy = strategy;
    }
}
