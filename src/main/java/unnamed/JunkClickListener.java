package unnamed;

import android.app.Activity;
import android.view.View;

import com.lorlebex.antivirus.base.view.ResultView3;
import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;

/** Junk card of a result page: opens the junk cleaner through JunkScanSDKActivity.launch. */
public class JunkClickListener implements View.OnClickListener {
    public final ResultView3 view;

    public JunkClickListener(ResultView3 view) {
        this.view = view;
    }

    @Override public void onClick(View v) {
        JunkScanSDKActivity.launch((Activity) view.context);
    }
}
