package unnamed;

import com.lorlebex.antivirus.battery.activity.BatteryListActivity;

import java.util.Comparator;

/** Biggest memory first, then by name. */
public class BatteryItemComparator implements Comparator<BatteryItem> {
    public final BatteryListActivity activity;

    public BatteryItemComparator(BatteryListActivity activity) {
        this.activity = activity;
    }

    @Override public int compare(BatteryItem a, BatteryItem b) {
        if (a.memory != b.memory) {
            return a.memory > b.memory ? -1 : 1;
        }
        return String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
    }
}
