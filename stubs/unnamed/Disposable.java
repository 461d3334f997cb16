// Stand-in for a renamed RxJava 2 Disposable (unnamed.Disposable): the app's AdContainer handle of a subscription.
package unnamed;

public class Disposable extends AdContainer {
    public Disposable(io.reactivex.disposables.Disposable disposable) {
        super(disposable);
    }
}
