// Stand-in for a renamed RxAndroid AndroidSchedulers (MainThreadScheduler): get() and main() are the main-thread scheduler.
package unnamed;

public class MainThreadScheduler {
    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}
