package unnamed;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.antivirus.activity.AntiVirusIgnoreListActivity;
import com.lorlebex.antivirus.antivirus.activity.AntiVirusResultActivity;

/** The ignore-list button of the antivirus summary. */
public class ResultIgnoreClickListener implements View.OnClickListener {
    public final AntiVirusResultActivity activity;

    public ResultIgnoreClickListener(AntiVirusResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AntiVirusIgnoreListActivity.class));
    }
}
