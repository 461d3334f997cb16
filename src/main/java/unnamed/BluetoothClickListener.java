package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.ImageView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.battery.activity.BatteryResultOkActivity;

public class BluetoothClickListener implements View.OnClickListener {
    public final BatteryResultOkActivity activity;

    public BluetoothClickListener(BatteryResultOkActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        toggle(activity.bluetoothIcon);
    }

    /** Switches the adapter to the other state and shows the state asked for. */
    public static void toggle(ImageView icon) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        try {
            if (adapter.isEnabled()) {
                adapter.disable();
                icon.setImageResource(R.drawable.bluetooth_off);
            } else {
                adapter.enable();
                icon.setImageResource(R.drawable.bluetooth_on);
            }
        } catch (SecurityException e) {
            ErrorLogger.log(e);
        }
    }
}
