package unnamed;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopCoolerActivity;

import io.reactivex.functions.Action;

/** All apps are in: the countdown starts once the snow has stopped too. */
public class AppListCompleteAction implements Action {
    public final DesktopCoolerActivity activity;

    public AppListCompleteAction(DesktopCoolerActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.dataLoaded = true;
        DesktopCoolerActivity.startCountdown(activity);
    }
}
