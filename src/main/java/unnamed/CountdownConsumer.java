package unnamed;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopCoolerActivity;

/** Shows the seconds left of the cool-down on the second line. */
public class CountdownConsumer implements kd1 {
    public final DesktopCoolerActivity activity;
    public final int seconds;

    public CountdownConsumer(DesktopCoolerActivity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    @Override public void a(Object value) {
        activity.line2Text.setText((seconds - (Long) value) + "s");
    }
}
