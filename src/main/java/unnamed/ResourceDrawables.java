package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** A drawable resource of the app. */
public class ResourceDrawables {

    public static Drawable load(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
