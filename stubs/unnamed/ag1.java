// Stand-in for the obfuscated RxJava 2 Schedulers (ag1): b() is the io scheduler.
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class ag1 {
    public static Scheduler b() {
        return Schedulers.io();
    }
}
