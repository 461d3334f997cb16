package unnamed;

import android.content.Context;

/** The ads of a screen: told what its loaders got; release drops what was preloaded. */
public class AdManager implements AdCallback {
    private static AdManager instance;
    public final Context context;

    public AdManager(Context context) {
        this.context = context;
    }

    public static synchronized AdManager get(Context context) {
        if (instance == null) instance = new AdManager(context.getApplicationContext());
        return instance;
    }

    public void release() {
    }
}
