package unnamed;

/** Runs when a scan has finished. */
public interface CompleteCallback {
    void run();
}
