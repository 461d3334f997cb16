package unnamed;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBoostActivity;

import io.reactivex.functions.Consumer;

/** Every 4 s the next batch of app icons comes in; the last step shows the result. */
public class StepAction implements Consumer<Object> {
    public final DesktopBoostActivity activity;
    public final int frameCount;

    public StepAction(DesktopBoostActivity activity, int frameCount) {
        this.activity = activity;
        this.frameCount = frameCount;
    }

    @Override public void accept(Object value) {
        long step = (Long) value;
        if (step >= frameCount - 1) {
            activity.showResult();
        } else {
            DesktopBoostActivity.fillIcons(activity);
        }
    }
}
