package unnamed;

/** Options of an image load. */
public class ImageOptions {
    boolean noTransition;

    public ImageOptions withDefaults() {
        return this;
    }

    public ImageOptions build() {
        return this;
    }

    public ImageOptions dontTransition() {
        noTransition = true;
        return this;
    }
}
