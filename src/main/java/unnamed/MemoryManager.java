package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

/** Frees the app's memory caches (the image loader's) when the system runs low. */
public class MemoryManager {
    private final Context context;

    private MemoryManager(Context context) {
        this.context = context;
    }

    public static MemoryManager getInstance(Context context) {
        return new MemoryManager(context.getApplicationContext());
    }

    public void onLowMemory() {
        Glide.get(context).clearMemory();
    }

    public void onTrimMemory(int level) {
        Glide.get(context).trimMemory(level);
    }
}
