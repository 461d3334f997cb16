// Stand-in for a renamed RxJava 2 Schedulers (BackgroundSchedulers): worker() is RxJava's io scheduler.
package unnamed;

public class BackgroundSchedulers {
    public static Scheduler worker() {
        return Schedulers.IO;
    }
}
