package unnamed;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopCoolerActivity;

import io.reactivex.functions.Consumer;

/** A failed load goes on with the apps found so far. */
public class AppListErrorConsumer implements Consumer<Object> {
    public final DesktopCoolerActivity activity;

    public AppListErrorConsumer(DesktopCoolerActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object error) {
        ErrorLogger.log((Throwable) error);
        activity.dataLoaded = true;
        DesktopCoolerActivity.startCountdown(activity);
    }
}
