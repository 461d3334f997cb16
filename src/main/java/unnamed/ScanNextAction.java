package unnamed;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBoostActivity;

import io.reactivex.functions.Consumer;

/** Collects each boosted app. */
public class ScanNextAction implements Consumer<Object> {
    public final DesktopBoostActivity activity;

    public ScanNextAction(DesktopBoostActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object value) {
        activity.apps.add((AppItem) value);
    }
}
