package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;

/** One image load: options, then the transition, then the view it goes into. */
public class ImageRequest<T> {
    protected final DrawableRequestBuilder<?> request;

    public ImageRequest(DrawableRequestBuilder<?> request) {
        this.request = request;
    }

    public ImageRequest<T> apply(ImageOptions options) {
        if (options.noTransition) request.dontAnimate();
        return this;
    }

    public ImageRequest<T> transition(DrawableTransition transition) {
        if (transition.crossFade) request.crossFade();
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
