package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

/** The image loader's memory cache. */
public class ImageCache {
    private final Context context;

    private ImageCache(Context context) {
        this.context = context;
    }

    public static ImageCache get(Context context) {
        return new ImageCache(context);
    }

    public void clearMemory() {
        Glide.get(context).clearMemory();
    }
}
