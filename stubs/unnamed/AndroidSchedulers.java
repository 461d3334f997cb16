// Stand-in for a renamed RxAndroid AndroidSchedulers (unnamed.AndroidSchedulers): mainThread() hands on to RxAndroid.
package unnamed;

public class AndroidSchedulers {
    public static Scheduler mainThread() {
        return new Scheduler(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
