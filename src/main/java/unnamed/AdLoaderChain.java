package unnamed;

/** A chain of ad loaders: when one has no fill, the next one is asked. */
public abstract class AdLoaderChain {
    public AdLoaderChain next;

    /** Adds the loader at the end of the chain. */
    public void setNext(AdLoaderChain loader) {
        if (next == null) {
            next = loader;
        } else {
            next.append(loader);
        }
    }

    public void append(AdLoaderChain loader) {
        setNext(loader);
    }

    public abstract void load();

    /** Called by a loader that got no ad: the next loader tries. */
    protected void onNoFill() {
        if (next != null) next.load();
    }
}
