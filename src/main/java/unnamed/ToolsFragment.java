package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.appmanager.AppManagerActivity;
import com.lorlebex.antivirus.desktopshortcut.activity.DesktopSettingActivity;
import com.lorlebex.antivirus.deviceinfo.DeviceInfoActivity3;
import com.lorlebex.antivirus.notification.activity.NotificationListActivity;
import com.lorlebex.antivirus.notificationtoggle.activity.NotificationToggleActivity;
import com.lorlebex.antivirus.storage.activity.SpaceAnlysisActivity;

/** Tools tab: storage, notification cleaner, app manager, device info, shortcuts, toggles. */
public class ToolsFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools, container, false);
        for (int id : new int[]{R.id.tv_storage, R.id.tv_notification_clean, R.id.tv_app_manager,
                R.id.tv_device_info, R.id.tv_shortcut, R.id.tv_toggle}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (BatteryUtils.isFastClick(v.getId())) return;
        int id = v.getId();
        Class<?> target = null;
        if (id == R.id.tv_storage) target = SpaceAnlysisActivity.class;
        else if (id == R.id.tv_notification_clean) target = NotificationListActivity.class;
        else if (id == R.id.tv_app_manager) target = AppManagerActivity.class;
        else if (id == R.id.tv_device_info) target = DeviceInfoActivity3.class;
        else if (id == R.id.tv_shortcut) target = DesktopSettingActivity.class;
        else if (id == R.id.tv_toggle) target = NotificationToggleActivity.class;
        if (target != null) startActivity(new Intent(getActivity(), target));
    }
}
