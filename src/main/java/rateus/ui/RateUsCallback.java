package rateus.ui;

/**
 * onRated is called after each rating change is handled, whether it was high or low.
 */
public interface RateUsCallback {
    void onRated();
}
