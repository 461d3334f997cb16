package unnamed;

import android.view.View;

import com.lorlebex.antivirus.main.MainActivity;

/** The home tab button: shows page 0. */
public class HomeTabClick implements View.OnClickListener {
    public final MainActivity activity;

    public HomeTabClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0);
    }
}
