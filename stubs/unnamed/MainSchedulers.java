// Stand-in for a renamed RxAndroid AndroidSchedulers (MainSchedulers): the main-thread scheduler.
package unnamed;

public class MainSchedulers {
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
