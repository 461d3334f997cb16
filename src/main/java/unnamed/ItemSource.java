package unnamed;

/** Called once more when the scan is stopped before it finished (timeout). */
public interface ItemSource<T> {
    void subscribe(ItemObserver<? super T> subscriber);
}
