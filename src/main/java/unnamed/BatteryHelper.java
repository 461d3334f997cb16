package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.WindowManager;

import org.litepal.LitePalApplication;

/** Reads and writes the system settings the battery screens toggle: brightness, GPS, screen timeout. */
public class BatteryHelper {

    public int getBrightness() {
        return Settings.System.getInt(LitePalApplication.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public boolean isAutoBrightness() {
        return Settings.System.getInt(LitePalApplication.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public void disableAutoBrightness() {
        Settings.System.putInt(LitePalApplication.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public void stopAutoBrightness() {
        disableAutoBrightness();
    }

    /** Stores the value and applies it to the activity's window at once. */
    public void setBrightness(Activity activity, int value) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value / 255f;
        activity.getWindow().setAttributes(lp);
    }

    public static boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) LitePalApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** 15000 -> "15s", 120000 -> "2m". */
    public String formatTimeout(float millis) {
        int seconds = (int) (millis / 1000);
        if (seconds < 60) {
            return seconds + "s";
        }
        return seconds / 60 + "m";
    }
}
