package unnamed;

import android.view.View;

import com.lorlebex.antivirus.antivirus.activity.AntiVirusInstallActivity;

/** Uninstall on the threat alert: starts the system uninstaller for the flagged app. */
public class InstallUninstallClickListener implements View.OnClickListener {
    public final AntiVirusInstallActivity activity;

    public InstallUninstallClickListener(AntiVirusInstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uninstallVirusApp(activity.scanResult.packageName);
        activity.finish();
    }
}
