package unnamed;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBoostActivity;

import io.reactivex.functions.Consumer;

/** A failed scan goes on with the apps found so far. */
public class ScanErrorAction implements Consumer<Object> {
    public final DesktopBoostActivity activity;

    public ScanErrorAction(DesktopBoostActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object error) {
        ErrorLogger.log((Throwable) error);
        activity.appsLoaded = true;
        DesktopBoostActivity.startBoost(activity);
    }
}
