package unnamed;

/** How a loaded image appears. */
public class DrawableTransition {
    boolean crossFade;

    public DrawableTransition crossFade() {
        crossFade = true;
        return this;
    }
}
