// Stand-in for a renamed RxAndroid AndroidSchedulers.mainThread() (MainThreadSchedulers.mainThread).
package unnamed;

public class MainThreadSchedulers {
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
