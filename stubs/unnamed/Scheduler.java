// Stand-in for a renamed RxJava 2 Scheduler (unnamed.Scheduler): wraps an io.reactivex.Scheduler.
package unnamed;

public class Scheduler {
    public final io.reactivex.Scheduler scheduler;

    public Scheduler(io.reactivex.Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
