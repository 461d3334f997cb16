// Stand-in for a renamed RxJava 2 Schedulers (WorkerSchedulers): io() is RxJava's io scheduler.
package unnamed;

public class WorkerSchedulers {
    public static Scheduler io() {
        return Schedulers.IO;
    }
}
