package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Remaining battery time in ms: a full charge is taken to last 24 hours, scaled by the level.
 * A level below 0 (not known yet) is read from the sticky battery broadcast.
 */
public class BatteryTimeEstimator {
    public static final long FULL_MS = 24L * 60 * 60 * 1000;

    public static long estimate(Context context, int level) {
        if (level < 0 || level > 100) {
            Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            level = 100;
            if (status != null) {
                int l = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                if (l >= 0 && scale > 0) {
                    level = l * 100 / scale;
                }
            }
        }
        return FULL_MS * level / 100;
    }
}
