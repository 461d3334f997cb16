package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.antivirus.activity.AntiVirusScanActivity;
import com.lorlebex.antivirus.battery.activity.BatteryListActivity;
import com.lorlebex.antivirus.boost.activity.BoostScanActivity;
import com.lorlebex.antivirus.cooler.activity.CoolerListActivity;
import com.lorlebex.antivirus.junk.activity.JunkScanSDKActivity;

/** Home tab: the virus scan, and junk clean, boost, CPU cooler and battery saver. */
public class HomeFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        for (int id : new int[]{R.id.tv_scan, R.id.tv_junk, R.id.tv_boost, R.id.tv_cooler, R.id.tv_battery}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (BatteryUtils.isFastClick(v.getId())) return;
        int id = v.getId();
        if (id == R.id.tv_scan) {
            startActivity(new Intent(getActivity(), AntiVirusScanActivity.class));
        } else if (id == R.id.tv_junk) {
            JunkScanSDKActivity.launch(getActivity());
        } else if (id == R.id.tv_boost) {
            BoostScanActivity.start(getActivity());
        } else if (id == R.id.tv_cooler) {
            CoolerListActivity.launch(getActivity());
        } else if (id == R.id.tv_battery) {
            BatteryListActivity.launch(getActivity());
        }
    }
}
