// Stand-in for a renamed RxJava 2 Schedulers.io() (IoSchedulers.io).
package unnamed;

public class IoSchedulers {
    public static Scheduler io() {
        return Schedulers.io();
    }
}
