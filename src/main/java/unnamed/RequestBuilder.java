package unnamed;

import com.bumptech.glide.DrawableRequestBuilder;

/** The request ImageLoader.load starts. */
public class RequestBuilder<T> extends ImageRequest<T> {

    public RequestBuilder(DrawableRequestBuilder<?> request) {
        super(request);
    }
}
