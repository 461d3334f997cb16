// Stand-in for a renamed RxJava 2 Schedulers (SchedulerProvider): io() is RxJava's io scheduler.
package unnamed;

public class SchedulerProvider {
    public static Scheduler io() {
        return Schedulers.IO;
    }
}
