package unnamed;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopBoostActivity;

import io.reactivex.functions.Consumer;

/** Counts the boosted apps up on the second line. */
public class ItemAction implements Consumer<Object> {
    public final DesktopBoostActivity activity;

    public ItemAction(DesktopBoostActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object value) {
        long n = Math.min((Long) value, activity.boostedCount);
        DesktopBoostActivity.getLine2(activity).setText(n + "/" + activity.boostedCount);
    }
}
