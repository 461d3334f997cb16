package unnamed;

import android.app.Activity;
import android.view.View;

/** Taps on the shortcut box itself are taken here, so they don't reach the close area behind it. */
public class BoxClickListener implements View.OnClickListener {
    public final Activity activity;

    public BoxClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
    }
}
