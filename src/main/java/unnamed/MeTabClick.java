package unnamed;

import android.view.View;

import com.lorlebex.antivirus.main.MainActivity;

/** The me tab button: shows page 2. */
public class MeTabClick implements View.OnClickListener {
    public final MainActivity activity;

    public MeTabClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(2);
    }
}
