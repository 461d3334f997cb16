// Stand-in for a renamed RxJava 2 Schedulers (unnamed.Schedulers): io() (also IO and b()) is RxJava's io scheduler.
package unnamed;

public class Schedulers {
    public static final Scheduler IO = new Scheduler(io.reactivex.schedulers.Schedulers.io());

    public static Scheduler io() {
        return IO;
    }

    public static Scheduler b() {
        return IO;
    }
}
