package unnamed;

import android.app.Activity;
import android.view.View;

import com.lorlebex.antivirus.base.view.ResultView3;
import com.lorlebex.antivirus.cooler.activity.CoolerListActivity;

/** Cooler card of a result page: opens the CPU cooler. */
public class CoolerClickListener implements View.OnClickListener {
    public final ResultView3 view;

    public CoolerClickListener(ResultView3 view) {
        this.view = view;
    }

    @Override public void onClick(View v) {
        Activity activity = (Activity) view.context;
        CoolerListActivity.launch(activity);
    }
}
