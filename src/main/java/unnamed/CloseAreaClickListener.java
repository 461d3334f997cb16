package unnamed;

import android.app.Activity;
import android.view.View;

/** A tap outside the one-tap boost box closes it. */
public class CloseAreaClickListener implements View.OnClickListener {
    public final Activity activity;

    public CloseAreaClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.finish();
    }
}
