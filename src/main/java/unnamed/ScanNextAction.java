package unnamed;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBoostActivity;

/** Collects each boosted app. */
public class ScanNextAction implements kd1 {
    public final DesktopBoostActivity activity;

    public ScanNextAction(DesktopBoostActivity activity) {
        this.activity = activity;
    }

    @Override public void a(Object value) {
        activity.apps.add((AppItem) value);
    }
}
