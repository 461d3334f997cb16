package unnamed;

import android.graphics.drawable.ColorDrawable;

/** Base of the one-tap shortcut screens: a floating box over a see-through window. */
public class BaseShortcutActivity extends BaseActivity {
    /** The ad callback of the screen's ad chain. */
    public AdCallback callback;

    public void applyStatusBarColor(int color) {
        setStatusBarColor(color);
    }

    public void applyBackgroundColor(int color) {
        getWindow().setBackgroundDrawable(new ColorDrawable(color));
        setStatusBarColor(color);
    }
}
