package unnamed;

/** Observer handed to an ItemSource. */
public interface ItemObserver<T> {
    void onItem(T item);
}
