package unnamed;

import android.app.Activity;
import android.view.View;

/** Back arrow of a screen: leaves it as the back key does. */
public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.onBackPressed();
    }
}
