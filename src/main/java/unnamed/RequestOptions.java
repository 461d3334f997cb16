package unnamed;

/** Options of an image load (the name the photo pager uses). */
public class RequestOptions extends ImageOptions {
}
