package unnamed;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBoostActivity;
import com.lorlebex.antivirus.storage.activity.SocialActivity;

import io.reactivex.functions.Action;

/** End of a scan: the one-tap boost starts once the fan has stopped; the social scan is marked done. */
public class ScanCompleteAction implements Action {
    public final DesktopBoostActivity boostActivity;
    public final SocialActivity socialActivity;

    public ScanCompleteAction(DesktopBoostActivity activity) {
        this.boostActivity = activity;
        this.socialActivity = null;
    }

    public ScanCompleteAction(SocialActivity activity) {
        this.boostActivity = null;
        this.socialActivity = activity;
    }

    @Override public void run() {
        if (boostActivity != null) {
            boostActivity.appsLoaded = true;
            DesktopBoostActivity.startBoost(boostActivity);
        } else {
            socialActivity.scanDone = true;
            SocialActivity.onScanFinished(socialActivity);
        }
    }
}
