package unnamed;

import android.view.View;

import com.lorlebex.antivirus.antivirus.activity.AntiVirusInstallActivity;

/** Cancel on the threat alert: keeps the app and closes the alert. */
public class InstallCancelClickListener implements View.OnClickListener {
    public final AntiVirusInstallActivity activity;

    public InstallCancelClickListener(AntiVirusInstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
