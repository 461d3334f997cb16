package unnamed;

import io.reactivex.disposables.Disposable;

/** A running subscription (or a shown ad) that a screen ends when it closes. */
public class AdContainer implements Disposable {
    private final Disposable delegate;

    public AdContainer(Disposable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void dispose() {
        if (delegate != null) delegate.dispose();
    }

    @Override
    public boolean isDisposed() {
        return delegate == null || delegate.isDisposed();
    }
}
