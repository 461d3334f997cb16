package unnamed;

import android.app.Activity;
import android.view.View;

import com.lorlebex.antivirus.base.view.ResultView3;
import com.lorlebex.antivirus.boost.activity.BoostScanActivity;

/** Boost card of a result page: runs the memory boost. */
public class BoostClickListener implements View.OnClickListener {
    public final ResultView3 view;

    public BoostClickListener(ResultView3 view) {
        this.view = view;
    }

    @Override public void onClick(View v) {
        Activity activity = (Activity) view.context;
        BoostScanActivity.start(activity);
    }
}
