package unnamed;

/** Receives one value of a scan (or its error). */
public interface ValueConsumer {
    void accept(Object value);
}
