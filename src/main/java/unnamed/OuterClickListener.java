package unnamed;

import android.app.Activity;
import android.view.View;

/** Taps on the shortcut box itself are taken here, so they don't reach the close area behind it. */
public class OuterClickListener implements View.OnClickListener {
    public final Activity activity;

    public OuterClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
    }
}
