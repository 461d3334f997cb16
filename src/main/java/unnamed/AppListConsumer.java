package unnamed;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopCoolerActivity;

import io.reactivex.functions.Consumer;

/** Queues each cooled app for the icon animation. */
public class AppListConsumer implements Consumer<Object> {
    public final DesktopCoolerActivity activity;

    public AppListConsumer(DesktopCoolerActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object value) {
        activity.pendingItems.add((CoolerAppItem) value);
    }
}
