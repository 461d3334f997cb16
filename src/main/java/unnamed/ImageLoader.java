package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

/** The image loader of the newer screens; hands on to Glide. */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader withApp(Context context) {
        return new ImageLoader(context.getApplicationContext());
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<>(Glide.with(context).load(model));
    }

    public void clearMemory() {
        Glide.get(context).clearMemory();
    }

    public void pauseRequests() {
        Glide.with(context).pauseRequests();
    }

    public void resumeRequests() {
        Glide.with(context).resumeRequests();
    }
}
