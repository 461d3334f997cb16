package unnamed;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopCoolerActivity;

/** Queues each cooled app for the icon animation. */
public class AppListConsumer implements kd1 {
    public final DesktopCoolerActivity activity;

    public AppListConsumer(DesktopCoolerActivity activity) {
        this.activity = activity;
    }

    @Override public void a(Object value) {
        activity.pendingItems.add((CoolerAppItem) value);
    }
}
