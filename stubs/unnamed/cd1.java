// Stand-in for the obfuscated RxJava 2 Disposable (cd1): wraps an io.reactivex Disposable.
package unnamed;

import io.reactivex.disposables.Disposable;

public class cd1 implements Disposable {
    public final Disposable disposable;

    public cd1(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override public void dispose() {
        disposable.dispose();
    }

    @Override public boolean isDisposed() {
        return disposable.isDisposed();
    }
}
