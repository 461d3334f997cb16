// Stand-in for a renamed RxAndroid AndroidSchedulers.mainThread() (MainThread.get).
package unnamed;

public class MainThread {
    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
