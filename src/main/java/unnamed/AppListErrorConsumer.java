package unnamed;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopCoolerActivity;

/** A failed load goes on with the apps found so far. */
public class AppListErrorConsumer implements kd1 {
    public final DesktopCoolerActivity activity;

    public AppListErrorConsumer(DesktopCoolerActivity activity) {
        this.activity = activity;
    }

    @Override public void a(Object error) {
        ErrorLogger.log((Throwable) error);
        activity.dataLoaded = true;
        DesktopCoolerActivity.startCountdown(activity);
    }
}
