package unnamed;

import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.view.FlexibleScrollView;
import com.lorlebex.antivirus.deviceinfo.DeviceInfoActivity3;

/** Shows the divider under the header once the device info list is scrolled. */
public class ScrollListener implements FlexibleScrollView.ScrollViewListener {
    public final DeviceInfoActivity3 activity;

    public ScrollListener(DeviceInfoActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(FlexibleScrollView scrollView, int x, int y, int oldX, int oldY) {
        activity.findViewById(R.id.divider).setVisibility(y > 0 ? View.VISIBLE : View.GONE);
    }
}
