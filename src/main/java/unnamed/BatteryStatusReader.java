package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorlebex.antivirus.R;

/** The last battery-changed broadcast, and the names of the battery health states. */
public class BatteryStatusReader {
    public final Context context;
    public final String healthGood;
    public final String healthDead;
    public final String healthOverheat;
    public final String healthOverVoltage;
    public final String healthUnknown;
    public final String statusUnknown;
    public final String statusGood;
    public final String statusDead;
    public final String statusOverHeat;
    public final String statusOverVoltage;

    public BatteryStatusReader(Context context) {
        this.context = context;
        healthGood = context.getString(R.string.device_info_battery_good);
        healthDead = context.getString(R.string.device_info_dead);
        healthOverheat = context.getString(R.string.device_info_over_heat);
        healthOverVoltage = context.getString(R.string.device_info_over_voltage);
        healthUnknown = context.getString(R.string.device_info_unknow);
        statusUnknown = healthUnknown;
        statusGood = healthGood;
        statusDead = healthDead;
        statusOverHeat = healthOverheat;
        statusOverVoltage = healthOverVoltage;
    }

    /** The sticky battery intent; an empty intent when there is none. */
    public Intent getBatteryIntent() {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return intent != null ? intent : new Intent(Intent.ACTION_BATTERY_CHANGED);
    }
}
