// Stand-in for the obfuscated RxAndroid AndroidSchedulers (zc1): a() is the main-thread scheduler.
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class zc1 {
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
