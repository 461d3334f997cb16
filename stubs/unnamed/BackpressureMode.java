// Stand-in for a renamed RxJava 2 BackpressureStrategy (BackpressureMode).
package unnamed;

import io.reactivex.BackpressureStrategy;

public enum BackpressureMode {
    BUFFER(BackpressureStrategy.BUFFER), LATEST(BackpressureStrategy.LATEST);

    public final BackpressureStrategy strategy;

    BackpressureMode(BackpressureStrategy strategy) {
        this.strategy = strategy;
    }
}
