package unnamed;

import android.content.Intent;
import android.view.View;

import com.lorlebex.antivirus.antivirus.activity.AntiVirusIgnoreListActivity;
import com.lorlebex.antivirus.me.MainSettingActivity;

/** The settings row that opens the list of ignored threats. */
public class AntivirusIgnoreClickListener implements View.OnClickListener {
    public final MainSettingActivity activity;

    public AntivirusIgnoreClickListener(MainSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AntiVirusIgnoreListActivity.class));
    }
}
