// Stand-in for a renamed RxJava 2 Schedulers.io() (ThreadPools.background).
package unnamed;

public class ThreadPools {
    public static Scheduler background() {
        return Schedulers.io();
    }
}
