package unnamed;

import android.app.Activity;
import android.view.View;

import com.lorlebex.antivirus.base.view.ResultView3;
import android.content.Intent;
import com.lorlebex.antivirus.bigfile.activity.BigFilesSDKActivity;

/** Big-files card of a result page. */
public class BigFileClickListener implements View.OnClickListener {
    public final ResultView3 view;

    public BigFileClickListener(ResultView3 view) {
        this.view = view;
    }

    @Override public void onClick(View v) {
        Activity activity = (Activity) view.context;
        activity.startActivity(new Intent(activity, BigFilesSDKActivity.class));
    }
}
