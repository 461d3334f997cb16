package unnamed;

import android.view.View;

import com.lorlebex.antivirus.battery.activity.BatteryResultActivity;

public class BluetoothClickListener2 implements View.OnClickListener {
    public final BatteryResultActivity activity;

    public BluetoothClickListener2(BatteryResultActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        BluetoothClickListener.toggle(activity.bluetoothIcon);
    }
}
