package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/** The older name of the photo grid (same grid). */
public class NineGridLayout extends NineGridSdkLayout {
    public NineGridLayout(Context context) {
        super(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
