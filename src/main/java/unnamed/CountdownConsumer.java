package unnamed;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopCoolerActivity;

import io.reactivex.functions.Consumer;

/** Shows the seconds left of the cool-down on the second line. */
public class CountdownConsumer implements Consumer<Object> {
    public final DesktopCoolerActivity activity;
    public final int seconds;

    public CountdownConsumer(DesktopCoolerActivity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    @Override public void accept(Object value) {
        activity.line2Text.setText((seconds - (Long) value) + "s");
    }
}
