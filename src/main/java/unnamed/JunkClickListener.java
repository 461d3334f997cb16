package unnamed;

import android.app.Activity;
import android.view.View;

import com.lorlebex.antivirus.base.view.ResultView3;

/**
 * Junk card of a result page: opens the junk cleaner through JunkScanSDKActivity.launch. The
 * cleaner screen is not in the build yet (README), so it is reached by name and the result page
 * builds without it; while it is missing the card does nothing.
 */
public class JunkClickListener implements View.OnClickListener {
    public final ResultView3 view;

    public JunkClickListener(ResultView3 view) {
        this.view = view;
    }

    @Override public void onClick(View v) {
        Activity activity = (Activity) view.context;
        try {
            Class.forName("com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity")
                    .getMethod("launch", Activity.class).invoke(null, activity);
        } catch (ReflectiveOperationException e) {
            ErrorLogger.log(e);
        }
    }
}
