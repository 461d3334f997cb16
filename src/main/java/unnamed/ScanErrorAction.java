package unnamed;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBoostActivity;

/** A failed scan goes on with the apps found so far. */
public class ScanErrorAction implements kd1 {
    public final DesktopBoostActivity activity;

    public ScanErrorAction(DesktopBoostActivity activity) {
        this.activity = activity;
    }

    @Override public void a(Object error) {
        ErrorLogger.log((Throwable) error);
        activity.appsLoaded = true;
        DesktopBoostActivity.startBoost(activity);
    }
}
